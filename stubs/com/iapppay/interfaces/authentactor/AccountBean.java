// Stand-in for the iapppay pay SDK's account (com.iapppay.interfaces.authentactor.AccountBean).
package com.iapppay.interfaces.authentactor;

public class AccountBean {
}
