/*
 * Claim state for one house found by mslno: claim count and flags.
 */
package com.zallaro.ixlarix.bean.sell;

public class SearchMslnoListVO {
    public boolean canClaim;
    public int claimCount;
    public String houseId;
    public String mslno;
    public boolean userIsClaim;
}
