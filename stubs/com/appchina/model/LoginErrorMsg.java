// Stand-in for the AppChina account SDK's sign-in error (com.appchina.model.LoginErrorMsg).
package com.appchina.model;

public class LoginErrorMsg {
}
