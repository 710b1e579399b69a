package com.welsatro.ad.sdk;

/**
 * Base of every response entity; Gson builds them through the no-argument constructor.
 */
public class BaseRsp {
}
