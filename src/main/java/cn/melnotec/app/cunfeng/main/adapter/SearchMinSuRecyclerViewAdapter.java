/*
 * Lists lodging search results and colours each occurrence of the current search keyword in the
 * name and price. Each row shows the name, a room-type line, a price and an image. Binding sets
 * the texts first, then setTextColor lays highlight spans over what the views already show.
 * setSearchKeyword stores the keyword and rebinds every row. Row taps go to the callback from
 * setClickEventCallbackInterface, which must be set before a tap.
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
import cn.melnotec.app.cunfeng.main.bean.SearchMinSu;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import java.util.List;

public class SearchMinSuRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context context;
    private List<SearchMinSu.Data> list;
    private ClickEventCallbackInterface clickEventCallbackInterface;
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private String searchKeyword;


    public SearchMinSuRecyclerViewAdapter(Context context, List<SearchMinSu.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_min_su_layout, parent, false);
        BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(context, view);
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {

        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.rl_item);
        ImageView image = (ImageView) holder.getView(R.id.item_search_min_su_image);
        TextView title = (TextView) holder.getView(R.id.item_search_min_su_title);
        TextView time = (TextView) holder.getView(R.id.item_search_min_su_time);
        TextView content = (TextView) holder.getView(R.id.item_search_min_su_content);

        title.setText(list.get(position).getGoods_name());
        // The room-type text is the two StringUtils lookups joined with no separator.
        time.setText(StringUtils.getHomeType(list.get(position).getHotel_room_type()) + StringUtils.getHotelApartment(list.get(position).getHotel_apartment()));

        // Promotion type 1 shows the promotion price, then the original price struck through.
        // Any other value shows only the promotion price.
        if (1 == list.get(position).getGoods_promotion_type()) {
            // Both prices carry the yuan sign and are separated by two spaces; the promotion price
            // is bold, 1.2 times the size and dark.
            content.setText(SpannableStringUtils.getBuilder("￥" + list.get(position).getGoods_promotion_price())
                    .setBold().setProportion(1.2f).setForegroundColor(context.getResources().getColor(R.color.color_ff161616))
                    .append("  ").append("￥" + list.get(position).getGoods_price()).setStrikethrough()
                    .create());
        } else {
            // Same styling as the branch above, without the original price.
            content.setText(SpannableStringUtils.getBuilder("￥" + list.get(position).getGoods_promotion_price())
                    .setBold().setProportion(1.2f).setForegroundColor(context.getResources().getColor(R.color.color_ff161616))
                    .create());
        }

        GlideUtils.loadFilletImage(context, list.get(position).getGoods_image(), 14, 0, image);

        // The plain-text copy of the styled price keeps the same characters, so match indexes
        // found in it also fit the span.
        String titleTxt = title.getText().toString();
        String contentTxt = content.getText().toString();

        setTextColor(title, titleTxt);
        setTextColor(content, contentTxt);

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventCallbackInterface.onRecyclerClickListener(v, position);
            }
        });

    }

    // Highlights every occurrence of the search keyword in the given text
    private void setTextColor(TextView textView, String content) {
        // Unlike the other search adapters, the span is built from the view's current text. The
        // bold, size and strikethrough of the price therefore survive, and the keyword colour is
        // laid over them. Example: keyword "128" in "￥128  ￥168" colours the three digits after
        // the first yuan sign and keeps the strikethrough on the second price.
        Spannable span = spannableFactory.newSpannable(textView.getText());

        if (searchKeyword != null && !searchKeyword.isEmpty() && content.indexOf(searchKeyword) != -1) {
            int position = 0;
            int index = 0;
            while (true) {
                // Each search starts past the previous match, so matches do not overlap, and the
                // matching is case-sensitive.
                index = content.indexOf(searchKeyword, position);
                if (index == -1) {
                    break;
                }
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_8abe2e)),
                        index, index + searchKeyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Without a match this line never runs, and the view keeps its styled text
                // unchanged.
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
        // Rebinds every row so the new keyword is applied.
        notifyDataSetChanged();
    }
}
