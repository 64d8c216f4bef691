/*
 * Collects small independent routines with no fields or shared state: static methods that write
 * Hello, methods that read the system clock twice and print whether the second reading is earlier,
 * equal or later, methods that rethrow a checked Exception wrapped in a RuntimeException, methods
 * returning a fresh Date, and ten-step loops with empty bodies. No method calls another, so none
 * depends on call order. Each group repeats one identical body, so changing that behaviour means
 * editing every copy.
 */
package com.renvetro.shopeeteaching.timing;

import java.util.Date;

public class ClockChecks {


	/**
	 * args is never read; the only effect is the line Hello on standard output.
	 */
	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	void compareClockOrder() {
        // Both reads come from the wall clock at millisecond resolution, so back-to-back calls
        // often return the same value; for example startTime 1000 and now 1000 takes the middle
        // branch.
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();

        // The clock is read once more, and every branch compares startTime against that reading.
        if (now < startTime)
        {
            // Reached only if the wall clock was set back between the two reads, since
            // currentTimeMillis is not monotonic.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (now == startTime)
        {
            System.out.println("Time stood still!");
        }
        else
        {
            // For example startTime 1000 and now 1001 prints this line.
            System.out.println("Ok, time still moving forward");
        }
	}

	void throwChainedError() {
        // The checked exception is thrown and caught in the same method, so the method never
        // returns normally and needs no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The Throwable constructor keeps the original as getCause() and sets the message to
            // the cause's toString, here java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
	}

	/**
	 * Same three-way check as compareClockOrder, with one clock reading for all conditions.
	 */
	void reportClockStatus() {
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

	void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	/**
	 * Each call allocates a new mutable Date set to the construction time, so a caller can modify
	 * it without affecting later calls.
	 */
	Date currentDate() {
		return new Date();
	}

	void showClockOrder() {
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
	 * Same single line of output as printHello; args is unused.
	 */
	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	Date newTimestamp() {
		return new Date();
	}

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same wrap-and-rethrow as throwChainedError; a caller catching RuntimeException can recover
	 * the original through getCause().
	 */
	void throwChainedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void compareClockTime() {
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

	void throwNestedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void throwLayeredFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	void printTimeComparison() {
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

	Date currentTimestamp() {
		return new Date();
	}

	void judgeTimeFlow() {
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

	void showTimeState() {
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

	void throwCaughtFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

	public static void printSalute(String[] args) {
		System.out.println("Hello");
	}

	public static void printBanner(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Counts i from 0 to 9 with an empty body, so the method returns after ten iterations with no
	 * other effect.
	 */
	void countToTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void countUpTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void iterateTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void loopTenTimes() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void spinTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void runLoopTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	void pauseLoopTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Ten-iteration loop like the others in this class; changing the bound here does not affect
	 * them.
	 */
	void cycleTen() {
		for (int i = 0; i < 10; i++) {
		}
	}

}
