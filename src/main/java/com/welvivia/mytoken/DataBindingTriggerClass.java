package com.welvivia.mytoken;

/**
 * Declares no members and holds no state.
 */
public class DataBindingTriggerClass {
}
