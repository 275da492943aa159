// Stand-in for the AppChina account SDK's error (com.appchina.model.ErrorMsg).
package com.appchina.model;

public class ErrorMsg {
}
