/*
 * Callback that carries a selected phone number with its int type and its type label.
 */
package com.zallaro.ixlarix.interfaces;

public interface PhoneTypeListener {

    void onPhoneTypeSelect(int type, String phoneNumber, String phoneType);
}
