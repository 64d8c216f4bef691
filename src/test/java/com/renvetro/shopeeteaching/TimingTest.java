/*
 * Captures System.out while calling each of the 26 print methods of ClockChecks, DateChecks,
 * FailureSimulator and GreetingPrinter, then compares the capture with 26 lines of "Hello". The
 * first call to each class passes a null array and one call passes an empty array, so those inputs
 * are covered too.
 */
package com.renvetro.shopeeteaching;

import com.renvetro.shopeeteaching.timing.ClockChecks;
import com.renvetro.shopeeteaching.timing.DateChecks;
import com.renvetro.shopeeteaching.timing.FailureSimulator;
import com.renvetro.shopeeteaching.timing.GreetingPrinter;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

/** Each public static print method of the timing package prints one "Hello" line. */
public class TimingTest extends AppTestCase {

    @Test
    public void printMethodsPrintHello() {
        String[] none = null;
        String[] args = {"ignored"};
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The capturing stream flushes on each line, and the original stream is restored in
        // finally, so later output goes back to the console even when a call throws.
        System.setOut(new PrintStream(captured, true));
        try {
            ClockChecks.printHello(none);
            ClockChecks.printGreeting(args);
            ClockChecks.printWelcome(new String[0]);
            ClockChecks.printSalute(args);
            ClockChecks.printBanner(args);
            DateChecks.printNotice(none);
            DateChecks.printIntro(args);
            DateChecks.printFarewell(args);
            DateChecks.printPreface(args);
            DateChecks.printSignature(args);
            DateChecks.printCredit(args);
            DateChecks.printFooter(args);
            DateChecks.printHeader(args);
            FailureSimulator.printPlain(none);
            FailureSimulator.printLine(args);
            FailureSimulator.printLabel(args);
            FailureSimulator.printSubtitle(args);
            FailureSimulator.printOutput(args);
            FailureSimulator.printMark(args);
            FailureSimulator.printEnding(args);
            GreetingPrinter.printOpening(none);
            GreetingPrinter.printTitle(args);
            GreetingPrinter.printNote(args);
            GreetingPrinter.printMessage(args);
            GreetingPrinter.printSummary(args);
            GreetingPrinter.printReport(args);
        } finally {
            System.setOut(out);
        }
        StringBuilder expected = new StringBuilder();
        // The count must match the number of calls above, so adding or removing a call means
        // changing 26.
        for (int i = 0; i < 26; i++) {
            // System.lineSeparator() matches what println writes, so the comparison holds on any
            // platform.
            expected.append("Hello").append(System.lineSeparator());
        }
        assertEquals(expected.toString(), captured.toString());
    }
}
