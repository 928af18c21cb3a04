/*
 * Declares no members; it is an empty public class with no behaviour.
 */
package com.calvolia.calvolia;

public class DataBindingTriggerClass {}
