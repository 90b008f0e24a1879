/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnonix.utilitylibrary.placeholder;

public class Placeholder {}
