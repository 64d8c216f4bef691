/*
 * Mixes static Hello printers with instance routines that read the clock twice and print which way
 * it moved, rethrow a wrapped checked Exception, return fresh Date objects or run empty ten-step
 * loops. There are no fields, so the methods share no state and need no call order. The clock
 * methods all repeat one body, each taking its own pair of readings.
 */
package com.renvetro.shopeeteaching.timing;

import java.util.Date;

public class GreetingPrinter {


	/**
	 * args is ignored; the output is always the single line Hello.
	 */
	public static void printOpening(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Returns a newly allocated Date for the current time, so each caller owns its own mutable
	 * object.
	 */
	Date generateDate() {
		return new Date();
	}

	/**
	 * Converts a checked exception into an unchecked one and keeps it as getCause(); the method
	 * can never complete normally.
	 */
	void throwWrappedSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void watchClockOrder() {
        // Two successive wall clock reads; millisecond resolution makes equal values common, so
        // the middle branch is often taken.
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();

        // Every condition compares startTime against the one reading in now.
        if (now < startTime)
        {
            // Only reachable if the system clock was set back between the two reads, for example
            // 7000 then 6995.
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
	 * Same body as watchClockOrder; each call takes its own two readings, so its printed line may
	 * differ from that of a call just before.
	 */
	void judgeClockSkew() {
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

	public static void printTitle(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * The equal case, printed as Time stood still, just means both reads landed in one
	 * millisecond, for example 8000 and 8000.
	 */
	void detectClockStall() {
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

	public static void printNote(String[] args) {
		System.out.println("Hello");
	}

	void assessClockMove() {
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

	/**
	 * The wrapped exception's message becomes the cause's toString, java.lang.Exception: Failed,
	 * and its stack trace shows both exceptions.
	 */
	void throwWrappedTrace() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date buildDate() {
		return new Date();
	}

	void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date snapshotDate() {
		return new Date();
	}

	public static void printMessage(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date makeDate() {
		return new Date();
	}

	Date sampleDate() {
		return new Date();
	}

	void observeClockTrend() {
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

	void inspectClockMotion() {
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

	Date produceDate() {
		return new Date();
	}

	/**
	 * Prints the comparison result to standard output and returns nothing, so callers cannot act
	 * on which branch ran.
	 */
	void logClockChange() {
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

	void throwWrappedDefect() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void throwWrappedFlaw() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	/**
	 * Like printOpening, a static method that only writes Hello.
	 */
	public static void printSummary(String[] args) {
		System.out.println("Hello");
	}

	public static void printReport(String[] args) {
		System.out.println("Hello");
	}

	void evaluateClockTime() {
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
            // For instance startTime 9000 and now 9002 prints this line.
            System.out.println("Ok, time still moving forward");
        }
	}

	/**
	 * Runs ten empty iterations, i from 0 to 9, with no state changes.
	 */
	void repeatSteps() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void tickLoop() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void runCounting() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Last of four identical empty loops in this class; each keeps its own local i.
	 */
	void iterateCounts() {
		for (int i = 0; i < 10; i++) {
		}
	}

}
