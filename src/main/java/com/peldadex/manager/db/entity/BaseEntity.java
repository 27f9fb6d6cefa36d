/*
 * Empty class with no fields or methods.
 */
package com.peldadex.manager.db.entity;

public class BaseEntity{
}
