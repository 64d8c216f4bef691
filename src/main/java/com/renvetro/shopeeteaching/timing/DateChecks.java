/*
 * Holds the same kinds of independent routines as the other timing classes: fresh Date factories,
 * wrap-and-rethrow methods, static Hello printers, two-read clock comparisons and empty ten-step
 * loops. No fields are shared between methods, so any of them can be called alone and in any
 * order.
 */
package com.renvetro.shopeeteaching.timing;

import java.util.Date;

public class DateChecks {


	/**
	 * Returns a new Date each call, set to the current millisecond time; two calls within the same
	 * millisecond give equal but distinct objects.
	 */
	Date stampDate() {
		return new Date();
	}

	/**
	 * Never returns normally: the checked Exception is converted so the method needs no throws
	 * clause, and the original stays reachable through getCause().
	 */
	void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date createDate() {
		return new Date();
	}

	void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date dateFactory() {
		return new Date();
	}

	/**
	 * Every comparison uses the same second clock reading, so the printed line reflects one
	 * measurement.
	 */
	void reportClockOrder() {
        // Two back-to-back wall clock reads; they often fall in the same millisecond, which
        // selects the Time stood still branch.
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();

        if (now < startTime)
        {
            // Only a backward wall clock adjustment between the reads leads here, for example
            // startTime 5000 then now 4990.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (now == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
	}

	/**
	 * args is not read; the only effect is one line on standard output.
	 */
	public static void printNotice(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same logic as reportClockOrder, including the one reading for all conditions.
	 */
	void verifyClockFlow() {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();

        if (now < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (now == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
	}

	public static void printIntro(String[] args) {
		System.out.println("Hello");
	}

	public static void printFarewell(String[] args) {
		System.out.println("Hello");
	}

	Date provideDate() {
		return new Date();
	}

	public static void printPreface(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedBug() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	public static void printSignature(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedNote() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void throwWrappedAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	public static void printCredit(String[] args) {
		System.out.println("Hello");
	}

	public static void printFooter(String[] args) {
		System.out.println("Hello");
	}

	public static void printHeader(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Despite the name, this measures no drift amount; it is the same single comparison of two
	 * consecutive reads as reportClockOrder.
	 */
	void checkClockDrift() {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();

        if (now < startTime)
        {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (now == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
	}

	Date freshDate() {
		return new Date();
	}

	/**
	 * Iterates ten times, i from 0 to 9, with nothing in the body, so it returns without side
	 * effects.
	 */
	void tallyRounds() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void repeatRounds() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void stepCounter() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void runSweep() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void cycleRounds() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void pumpLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void drainLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Same empty ten-iteration loop as tallyRounds.
	 */
	void churnLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

}
