/*
 * Lists article search results and colours each occurrence of the current search keyword in the
 * title and description. onBindViewHolder fills a row's texts and image, then passes the title and
 * description text to setTextColor, which re-sets them as spans when the keyword occurs.
 * setSearchKeyword stores the keyword and rebinds every row, so the highlighting changes without a
 * new list. Row taps go to the callback given to setClickEventCallbackInterface, which must be set
 * before any row is tapped.
 */
package cn.melnotec.app.cunfeng.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.main.bean.SearchGong;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class SearchGongLueRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context context;
    private List<SearchGong.Data> list;
    private ClickEventCallbackInterface clickEventCallbackInterface;
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Null or empty means no highlighting, and rows then show plain text.
     */
    private String searchKeyword;


    public SearchGongLueRecyclerViewAdapter(Context context, List<SearchGong.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_gong_lue_layout, parent, false);
        BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(context, view);
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {


        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.rl_item);
        ImageView image = (ImageView) holder.getView(R.id.item_search_gong_lue_image);
        TextView title = (TextView) holder.getView(R.id.item_search_gong_lue_title);
        TextView time = (TextView) holder.getView(R.id.item_search_gong_lue_time);
        TextView readNum = (TextView) holder.getView(R.id.item_search_gong_lue_read_num);
        TextView content = (TextView) holder.getView(R.id.item_search_gong_lue_content);

        title.setText(list.get(position).getArticle_title());

        time.setText(list.get(position).getArticle_time());
        // Concatenating with an empty string hands setText a String built from the browse count.
        readNum.setText(list.get(position).getArticle_browse() + "");
        content.setText(list.get(position).getDescript());

        GlideUtils.loadFilletImage(context, list.get(position).getArticle_image(), 14, 0, image);

        // The texts are read back after being set, so the highlight works on exactly what the
        // views show.
        String titleTxt = title.getText().toString();
        String contentTxt = content.getText().toString();

        setTextColor(title, titleTxt);
        setTextColor(content, contentTxt);

        // The click reports the position captured at bind time.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventCallbackInterface.onRecyclerClickListener(v, position);
            }
        });

    }

    // Highlights every occurrence of the search keyword in the given text
    private void setTextColor(TextView textView, String content) {
        // The span starts from the plain string, so any earlier styling on the view is dropped
        // when the keyword matches. Without a match, setText is never called and the view keeps
        // the text set in onBindViewHolder.
        Spannable span = spannableFactory.newSpannable(content);

        if (searchKeyword != null && !searchKeyword.isEmpty() && content.indexOf(searchKeyword) != -1) {
            int position = 0;
            int index = 0;
            while (true) {
                // Each search resumes just past the previous match, so matches never overlap, and
                // the matching is case-sensitive. Example: keyword "ab" in "abxab" marks 0–2, then
                // 3–5, then indexOf returns -1 and the loop ends; "aa" in "aaa" marks only 0–2.
                index = content.indexOf(searchKeyword, position);
                if (index == -1) {
                    break;
                }
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_8abe2e)),
                        index, index + searchKeyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The text is set on each pass, and the last pass leaves the view holding every
                // span.
                textView.setText(span);
                position = index + searchKeyword.length();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClickEventCallbackInterface(ClickEventCallbackInterface clickEventCallbackInterface) {
        this.clickEventCallbackInterface = clickEventCallbackInterface;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        // Rebinds all rows so each one runs setTextColor with the new keyword.
        notifyDataSetChanged();
    }
}
