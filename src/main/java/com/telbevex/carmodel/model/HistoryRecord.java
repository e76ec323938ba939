/*
 * One history entry: recognised text, its timestamp, and an item list that starts null.
 */
package com.telbevex.carmodel.model;

import java.util.ArrayList;

public final class HistoryRecord
{
    public ArrayList items = null;
    public long timestamp;
    public String text;
}
