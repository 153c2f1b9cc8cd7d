/*
 * Pins TierFeeCalculator.calculateTieredFee(balance, flag, amount) at its boundaries: the full fee
 * up to a balance of 800,000, a reduced rate above it, a flag that doubles the result, and small
 * minimum charges.
 */
package com.jalrarix.walke.reward;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util2.TierFeeCalculator;

public class TierFeeCalculatorTest {

    private static long fee(long balance, int flag, long amount) {
        return TierFeeCalculator.calculateTieredFee(balance, flag, amount);
    }

    @Test
    public void fullUpTo800kThenTieredRates() {
        assertEquals(1000, fee(0, 0, 1000));
        // A balance of 800,000 still pays the full 1000, and 800,001 is the first value that pays
        // the reduced 800.
        assertEquals(1000, fee(800_000, 0, 1000));
        assertEquals(800, fee(800_001, 0, 1000));
        // above the last threshold the last rate (0) applies, so only the floor is charged
        assertEquals(1, fee(100_000_001, 0, 1000));
        // A zero amount gives a zero fee, so no minimum charge applies to it.
        assertEquals(0, fee(500, 0, 0));
    }

    @Test
    public void doubledRateAndFloors() {
        // Flag 1 doubles the fee: 1000 at a zero balance gives 2000.
        assertEquals(2000, fee(0, 1, 1000));
        // At a balance of 946,001 the fee on 100 comes to 1, and flag 1 makes it 2.
        assertEquals(1, fee(946_001, 0, 100));
        assertEquals(2, fee(946_001, 1, 100));
    }
}
