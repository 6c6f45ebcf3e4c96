/*
 * Marker interface with no members; PurchasePeriodItem implements it to share this type.
 */
package com.cyleno.xkb_school_ab29.view.model;

public interface BaseItem {}
