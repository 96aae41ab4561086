/*
 * Callback contract through which a broker list reports a chosen ClaimBrokerInfoVO for either a
 * call or a chat.
 */
package com.zallaro.ixlarix.interfaces;

import com.zallaro.ixlarix.bean.ClaimBrokerInfoVO;

public interface ClaimBrokerListAdapterListener {

    public void onCall(ClaimBrokerInfoVO claimBrokerInfoVO);

    public void onChat(ClaimBrokerInfoVO claimBrokerInfoVO);


}
