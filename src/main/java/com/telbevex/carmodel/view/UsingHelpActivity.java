/*
 * Shows the usage-help screen: a title bar whose back button finishes the activity, and a
 * HelpInfoLayout in list mode bound to one UsingHelpChatItem. That item's steps come from
 * HelpItems.getHelpItems(0).
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.HelpItems;

public class UsingHelpActivity extends Activity implements View.OnClickListener
{
    private ImageView backButton;
    private TextView titleText;
    private HelpInfoLayout helpLayout;
    private UsingHelpHandler helpListener = null;

    @Override
    public void onClick(View view)
    {
        // The back button is the only view that registers this listener, so any other id is
        // ignored.
        if (view.getId() == R.id.back_btn)
        {
            this.finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        this.setContentView(R.layout.help_info_container);
        // Created before bindCommands, which receives it as the handler for the list's commands.
        helpListener = new UsingHelpHandler(this);
        // 标题
        this.titleText = (TextView) this.findViewById(R.id.title_bar_title_txt);
        titleText.setText("使用帮助");
        // 返回键
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // 帮助列表信息
        new HelpItems(this);
        BaseItem chatItem = new UsingHelpChatItem(this);
        // This tag labels the single item passed to bindCommands.
        chatItem.tag = "scroll_list_index_help";
        new HelpItems(this);
        // The steps of help set 0 make up the item's content in the list.
        chatItem.steps = HelpItems.getHelpItems(0);
        helpLayout = (HelpInfoLayout) this.findViewById(R.id.layout_help);
        helpLayout.showList();
        helpLayout.hideHeader();
        // bindCommands runs after showList and hideHeader, so the layout is in list mode when the
        // items are bound.
        helpLayout.bindCommands(this, helpListener, chatItem, "HelpCmdActivity");
    }
}
