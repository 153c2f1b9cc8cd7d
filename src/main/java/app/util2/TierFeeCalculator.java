/*
 * Computes a fee as a fraction of betAmount, with the rate taken from a table indexed by
 * totalPayouts: the higher the payouts, the lower the rate. sessionType 1 doubles both the rate
 * and the minimum fee.
 */
package app.util2;

public class TierFeeCalculator {

    /**
     * Returns 0 for a zero bet; otherwise the fee is truncated toward zero and raised to 1 (2 for
     * sessionType 1) whenever it comes out zero or negative.
     */
    public static Long calculateTieredFee(long totalPayouts, int sessionType, long betAmount) {
        if (betAmount == 0) {
            return 0L;
        }

        // 1. 定义每个级别的盈利金额区间（阈值）
        Long[] tiers = new Long[]{
                0L,
                800000L,
                830000L,
                850000L,
                870000L,
                890000L,
                900000L,
                910000L,
                915000L,
                920000L,
                925000L,
                930000L,
                933000L,
                936000L,
                939000L,
                941000L,
                943000L,
                945000L,
                946000L,
                100000000L,
        };

        // 2. 定义每个级别的手续费率
        // 这个数组的顺序需要和 tiers 数组一一对应
        Double[] excessFees = new Double[]{
                1d,
                0.8,
                0.6,
                0.45,
                0.3,
                0.2,
                0.15,
                0.1,
                0.07,
                0.04,
                0.025,
                0.015,
                0.01,
                0.005,
                0.002,
                0.001,
                0.0005,
                0.0003,
                0.0001,
                0d
        };

        // 3. 使用for循环找到当前盈利额所在的区间
        int levelIndex = 0;
        // Zero or negative payouts keep level 0, the full rate of 1.
        if (totalPayouts > 0) {
            // Above the last threshold the last (lowest) rate applies.
            levelIndex = tiers.length - 1;
            for (int i = 0; i < tiers.length; i++) {
                // The first threshold at or above the payouts closes the band, and the rate sits
                // one index lower. For example, 835000 stops at 850000 (index 3) and uses index 2,
                // rate 0.6, while exactly 830000 stops at index 2 and uses 0.8. i is never 0 here,
                // because tiers[0] is 0 and payouts are positive.
                if (totalPayouts <= tiers[i]) {
                    levelIndex = i - 1;
                    break;
                }

            }
        }
        // 4. 获取当前区间对应的手续费率
        Double feeRate = excessFees[levelIndex];
        if (sessionType == 1) {
            feeRate = feeRate * 2;
        }
        // Example: a bet of 1000 at rate 0.6 gives 600, or 1200 with sessionType 1; past the last
        // threshold the rate is 0, so the minimum fee applies.
        long fee = (long) (betAmount * feeRate);
        if (fee <= 0L) {
            fee = 1L;
            if (sessionType == 1) {
                fee = 2L;
            }
        }
        return fee;
    }
}
