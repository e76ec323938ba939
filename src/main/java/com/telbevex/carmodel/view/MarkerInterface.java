/*
 * Empty interface with no members to implement.
 */
package com.telbevex.carmodel.view;

public abstract interface MarkerInterface
{
}
