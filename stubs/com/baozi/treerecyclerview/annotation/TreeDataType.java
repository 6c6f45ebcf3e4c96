// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.annotation.TreeDataType): names a data class's tree item class.
package com.baozi.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    /** The TreeItem subclass (public, no-arg constructor) created for data of the annotated class. */
    Class<?> iClass();
}
