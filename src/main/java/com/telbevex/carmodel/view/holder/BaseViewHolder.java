package com.telbevex.carmodel.view.holder;

/**
 * ViewHolder基类
 */
public class BaseViewHolder {
}
