/*
 * Holds the three views of one role grid cell. RoleGridAdapter keeps it in the cell's tag so that
 * recycled cells skip the view lookups.
 */
package com.telbevex.carmodel.view;

import android.widget.ImageView;
import android.widget.TextView;

final class RoleGridViewHolder
{
  ImageView faceImage;
  ImageView selectedMark;
  TextView nameText;
  final RoleGridAdapter adapter;

  RoleGridViewHolder(RoleGridAdapter paramRoleGridAdapter)
  {
    this.adapter = paramRoleGridAdapter;
  }
}
