/*
 * Lists product search results, and only the name gets the search keyword coloured. Each row shows
 * the name, area, price, sales count and image. Binding sets the texts, then passes the title to
 * setTextColor, which re-sets it as a span wherever the keyword occurs. setSearchKeyword stores
 * the keyword and rebinds every row. Row taps go to the callback from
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
import cn.melnotec.app.cunfeng.main.bean.SearchGoods;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import java.util.List;

public class SearchNongcpRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context context;
    private List<SearchGoods.Data> list;
    private ClickEventCallbackInterface clickEventCallbackInterface;
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private String searchKeyword;


    public SearchNongcpRecyclerViewAdapter(Context context, List<SearchGoods.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_agriculture_products_layout, parent, false);
        BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(context,view);
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {

        RelativeLayout itemDiv = (RelativeLayout) holder.getView(R.id.item_agriculture_div);
        ImageView image = (ImageView) holder.getView(R.id.item_agriculture_products_image);
        TextView title = (TextView) holder.getView(R.id.item_agriculture_products_title);
        TextView address = (TextView) holder.getView(R.id.item_home_address);
        TextView price = (TextView) holder.getView(R.id.item_agriculture_products_jiage);
        TextView salenum = (TextView) holder.getView(R.id.item_agriculture_salenum);


        title.setText(list.get(position).getGoods_name());
        // The two area fields are joined with no separator.
        address.setText(list.get(position).getAreaid_1() + list.get(position).getAreaid_2());

        String priceValue="";
        // The promotion price is used when StringUtils.isEmpty says it is not empty; otherwise the
        // regular price is used. Example: promotion "" and price "25" shows "￥25".
        if (!StringUtils.isEmpty(list.get(position).getGoods_promotion_price())) {
            priceValue=list.get(position).getGoods_promotion_price();
        }else{
            priceValue=list.get(position).getPrice();
        }

        price.setText(SpannableStringUtils.getBuilder("￥"+ priceValue).setBold().setProportion(1.2f).setForegroundColor(context.getResources().getColor(R.color.color_ff161616))
                .create());
        // The sales count is followed by a fixed purchase-count suffix.
        salenum.setText(list.get(position).getGoods_salenum()+"人购买");
        GlideUtils.loadFilletImage(context, list.get(position).getGoods_image(), 14, 0, image);

        // Only the title is highlighted; the price, address and sales count stay as set.
        String titleTxt=title.getText().toString();

        setTextColor(title, titleTxt);

        // The click reports the position captured at bind time.
        itemDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventCallbackInterface.onRecyclerClickListener(v, position);
            }
        });

    }

    // Highlights every occurrence of the search keyword in the given text
    private void setTextColor(TextView textView, String content) {
        // Built from the plain title string. On a match the title is re-set as this span;
        // otherwise it keeps the text set in onBindViewHolder.
        Spannable span = spannableFactory.newSpannable(content);

        if (searchKeyword != null && !searchKeyword.isEmpty() && content.indexOf(searchKeyword) != -1) {
            int position = 0;
            int index = 0;
            while (true) {
                // Each search resumes just past the previous match, so matches never overlap.
                // Example: keyword "aa" in "aaaa" marks 0–2 and then 2–4.
                index = content.indexOf(searchKeyword, position);
                if (index == -1) {
                    break;
                }
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_8abe2e)),
                        index, index + searchKeyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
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
        // Rebinds all rows so each title is checked against the new keyword.
        notifyDataSetChanged();
    }

}
