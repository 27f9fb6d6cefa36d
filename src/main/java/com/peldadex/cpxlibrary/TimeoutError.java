/*
 * A VolleyError subclass that adds nothing but its own type, so callers can tell it apart.
 */
package com.peldadex.cpxlibrary;

public class TimeoutError extends VolleyError {}
