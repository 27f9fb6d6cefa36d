// Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Id), which no package registry serves.
// Marks the primary-key field of an entity whose key is not the field named "id".
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
