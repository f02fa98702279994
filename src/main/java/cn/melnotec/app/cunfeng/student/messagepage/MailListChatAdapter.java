package cn.melnotec.app.cunfeng.student.messagepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MailListChatAdapter extends BaseAdapter {
    private Context context;
    private List<EMConversation> list;
    private String userName = "";
    private List<PhoneBookListBean.DataBean> date = new ArrayList<>();

    public MailListChatAdapter(Context context, List<EMConversation> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final EMConversation info = (EMConversation) getItem(position);
        final EMMessage message2 = info.getLatestMessageFromOthers();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_message_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_mail_list_chat_name);
            viewHolder.chat_time = (TextView) convertView.findViewById(R.id.item_mail_list_chat_time);
            viewHolder.message = (TextView) convertView.findViewById(R.id.item_mail_list_chat_content);
            viewHolder.wei_du = (TextView) convertView.findViewById(R.id.item_mail_list_chat_wei_du);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.item_mail_list_chat_image);
            viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_information_relative_layout);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EMMessage lastMessage = info.getLastMessage();
        if (lastMessage != null) {
            userName = lastMessage.getUserName();
        }

        SharedPreferences preferences = context.getSharedPreferences("connect",Context.MODE_PRIVATE);
        String str = preferences.getString("datalist",null);
        if (str != null) {
            Gson gson = new Gson();

            Type type = new TypeToken<List<PhoneBookListBean.DataBean>>() {
            }.getType();

            List<PhoneBookListBean.DataBean> obj = gson.fromJson(str, type);
            if (obj != null) {
                date = gson.fromJson(str, type);

                for (int p = 0; p < date.size(); p++) {
                    if (info.conversationId().equals(date.get(p).getHx_key())) {
                        GlideUtils.loadFilletImage(context, date.get(p).getHx_avatar(), 8, 0, viewHolder.headImage);
                        if (date.get(p).getHx_nickname() != null) {
                            viewHolder.name.setText(date.get(p).getHx_nickname());
                        }else {
                            viewHolder.name.setText(info.conversationId());
                        }
                    }
                }
            }
        }

        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM—dd HH:mm");
        EMMessage message = info.getLastMessage();

        if (message != null) {
            switch (message.getType()) {
                case TXT:
                    String txt = message.getBody().toString();
                    String newTxt = txt.substring(4);
                    viewHolder.message.setText(newTxt);
                    break;
                case IMAGE:
                    viewHolder.message.setText("[图片]");
                    break;
                case VIDEO:
                    viewHolder.message.setText("[视频]");
                    break;
                case FILE:
                    viewHolder.message.setText("[文件]");
                    break;
                case VOICE:
                    viewHolder.message.setText("[语音]");
                    break;
            }
            if (message2 != null) {
                if (message2.direct() == EMMessage.Direct.RECEIVE) {
                    String userPic = message2.getStringAttribute("userPic", "");
                    String userName = message2.getStringAttribute("userName", "");
                }
            } else {
                viewHolder.name.setText(info.conversationId());
            }

            //read
            if (getweidu() > 0) {

                viewHolder.wei_du.setVisibility(View.VISIBLE);
                viewHolder.wei_du.setText(getweidu() + "");

            } else {
                viewHolder.wei_du.setVisibility(View.INVISIBLE);
            }

            viewHolder.chat_time.setText(sdf.format(new Date(info.getLastMessage().getMsgTime())));
        }
        return convertView;
    }

    //刷新界面
    public void upData(List<EMConversation> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void romev(int p) {

        EMConversation conversation = list.get(p);
        EMClient.getInstance().chatManager().deleteConversation(conversation.getLastMessage().getUserName(), true);
        list.remove(p);
        notifyDataSetChanged();
    }

    /**
     * 获取用户未读消息
     */
    private int getweidu() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        if (conversation != null) {
            return conversation.getUnreadMsgCount();
        }
        return 0;
    }

    class ViewHolder {
        TextView name;
        TextView chat_time;
        TextView message;
        TextView wei_du;
        ImageView headImage;
        RelativeLayout relativeLayout;

    }

    public void qingchuweidu() {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        conversation.markAllMessagesAsRead();

    }
}
