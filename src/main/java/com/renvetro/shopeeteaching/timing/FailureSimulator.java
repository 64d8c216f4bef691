/*
 * Holds the same families of independent routines as the other timing classes, with no fields:
 * Date factories, clock comparisons that print one of three lines, wrap-and-rethrow methods, Hello
 * printers and empty ten-step loops. Methods never call each other, so they can run alone in any
 * order. Only the throw methods fail, each with a RuntimeException whose cause is a checked
 * Exception with the message Failed.
 */
package com.renvetro.shopeeteaching.timing;

import java.util.Date;

public class FailureSimulator {


	/**
	 * A fresh Date each call holding the construction-time milliseconds; the object is mutable and
	 * not shared with later calls.
	 */
	Date mintStamp() {
		return new Date();
	}

	Date makeMoment() {
		return new Date();
	}

	Date makeStamp() {
		return new Date();
	}

	/**
	 * Compares startTime with one later clock reading; a backward clock adjustment in between
	 * selects the first branch.
	 */
	void checkTimeDrift() {
        // The wall clock is read twice in a row; with millisecond resolution the two values often
        // match, for example 2000 and 2000 prints Time stood still.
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
            // Any positive gap ends here, for example startTime 2000 and now 2003.
            System.out.println("Ok, time still moving forward");
        }
	}

	/**
	 * The inner exception exists only to be caught; the RuntimeException carries it as cause, and
	 * its message becomes java.lang.Exception: Failed.
	 */
	void throwWrappedCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date dateStamp() {
		return new Date();
	}

	/**
	 * Prints Hello regardless of args, which may even be null because it is never dereferenced.
	 */
	public static void printPlain(String[] args) {
		System.out.println("Hello");
	}

	public static void printLine(String[] args) {
		System.out.println("Hello");
	}

	Date buildMoment() {
		return new Date();
	}

	Date buildStamp() {
		return new Date();
	}

	public static void printLabel(String[] args) {
		System.out.println("Hello");
	}

	public static void printSubtitle(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedWreck() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	/**
	 * Same check as checkTimeDrift; the conditions share one clock reading.
	 */
	void checkTimeGap() {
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

	void throwWrappedStop() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	public static void printOutput(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same three-way comparison as checkTimeDrift with its own pair of reads, so repeated calls
	 * can print different lines.
	 */
	void verifyTimeFlow() {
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

	Date freshStamp() {
		return new Date();
	}

	void scanTimeOrder() {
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
	 * Always ends by throwing, so the caller's following statements run only if a surrounding
	 * catch or finally handles the RuntimeException.
	 */
	void throwWrappedHalt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date instantNow() {
		return new Date();
	}

	void throwWrappedAbort() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	public static void printMark(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedStall() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void throwWrappedLapse() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	Date timestampNow() {
		return new Date();
	}

	public static void printEnding(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Loops i from 0 to 9 with an empty body; there is no result and no side effect.
	 */
	void spinTenTimes() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void repeatCycle() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Same ten empty iterations as spinTenTimes.
	 */
	void countRuns() {
		for (int i = 0; i < 10; i++) {
		}
	}

}
