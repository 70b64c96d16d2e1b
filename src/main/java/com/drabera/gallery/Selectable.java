/*
 * Lets an item report whether it is currently selected.
 */
package com.drabera.gallery;

public abstract interface Selectable
{
  public abstract boolean isSelected();
}
