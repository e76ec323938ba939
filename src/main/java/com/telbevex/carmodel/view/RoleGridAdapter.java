/*
 * Adapter for the role grid, with one cell per entry in AppConstants.emptyIdsThree. Each cell
 * shows that entry's image, the name from AppConstants.layoutIds at the same index, and a
 * selection mark only where the position equals the stored face preference. Cells are recycled
 * with a RoleGridViewHolder kept in the view's tag.
 */
package com.telbevex.carmodel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

final class RoleGridAdapter extends BaseAdapter
{
  final RoleSelectionActivity activity;
  private LayoutInflater inflater;

  public RoleGridAdapter(RoleSelectionActivity paramRoleSelectionActivity)
  {
    this.activity = paramRoleSelectionActivity;
    this.inflater = (LayoutInflater)paramRoleSelectionActivity.context.getSystemService("layout_inflater");
  }

  @Override
  public final int getCount()
  {
    // layoutIds needs at least as many entries as emptyIdsThree, because getView indexes both with
    // the same position.
    return AppConstants.emptyIdsThree.length;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(AppConstants.emptyIdsThree[paramInt]);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The position also serves as the item id.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    RoleGridViewHolder localRoleGridViewHolder;
    // A recycled cell reuses the holder from its tag and skips the three view lookups.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2130903154, null);
      localRoleGridViewHolder = new RoleGridViewHolder(this);
      localRoleGridViewHolder.faceImage = ((ImageView)paramView.findViewById(2131231254));
      localRoleGridViewHolder.selectedMark = ((ImageView)paramView.findViewById(2131231094));
      localRoleGridViewHolder.nameText = ((TextView)paramView.findViewById(2131231255));
      paramView.setTag(localRoleGridViewHolder);
    }
    else
    {
      localRoleGridViewHolder = (RoleGridViewHolder)paramView.getTag();
    }
    // face is read again for every cell that is bound. The default "0" marks the first cell when
    // nothing is stored.
    String str = this.activity.prefs.getString("face", "0");
    int j = 0;
    try
    {
      j = Integer.parseInt(str);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      // an invalid stored value keeps the first face selected
    }
    localRoleGridViewHolder.faceImage.setBackgroundResource(AppConstants.emptyIdsThree[paramInt]);
    localRoleGridViewHolder.nameText.setText(AppConstants.layoutIds[paramInt]);
    // 8 is View.GONE and 0 is View.VISIBLE. With face "2", only position 2 shows the mark.
    localRoleGridViewHolder.selectedMark.setVisibility(j != paramInt ? 8 : 0);
    return paramView;
  }
}
