/*
 * Carries an ad error code and its message as a plain mutable pair of public fields.
 */
package ad.sdk;

/**
 * 广告错误信息
 */

public class AdErrorInfo {
    public int errorCode;
    public String errorMessage;

    public AdErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
