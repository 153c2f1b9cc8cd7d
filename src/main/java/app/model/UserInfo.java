/*
 * Public fields only. The ids, token and money are strings, gold is a long and totalIncome a
 * double, and flags such as vip and phoneBind are ints rather than booleans.
 */
package app.model;

/** The user as the login endpoints return it and UserInfoStore keeps it. */
public class UserInfo {
    public String userId;
    public String token;
    public int stepNumber;
    public int startDoublePoint;
    public long gold;
    public String money;
    public int rate;
    public String nickname;
    public String avatar;
    public String inviteCode;
    public int vip;
    public int adUnlocked;
    public int phoneBind;
    public int wechatBind;
    public int loginState;
    public double totalIncome;
    public int joinNum;
    public int switchState;
}
