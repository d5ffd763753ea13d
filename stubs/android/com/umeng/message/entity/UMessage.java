package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for Umeng push's message: only its extras.
 */
public class UMessage {
    public Map<String, String> extra;
}
