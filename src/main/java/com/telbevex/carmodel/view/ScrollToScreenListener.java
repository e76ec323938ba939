package com.telbevex.carmodel.view;

/**
 * Declares no members.
 */
public abstract interface ScrollToScreenListener
{
}
