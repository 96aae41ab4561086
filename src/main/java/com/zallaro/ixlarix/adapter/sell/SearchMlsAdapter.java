/*
 * Lists search results, one SearchMslnoListVO per row, colouring each occurrence of the searched
 * number in the result and describing how many have claimed it. The constructor caches the
 * highlight colour and whether the query is empty. getView then uses that flag twice. It picks
 * plain text or highlighted text, and it decides whether a claimability suffix is added to the
 * claim line.
 */
package com.zallaro.ixlarix.adapter.sell;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.sell.SearchMslnoListVO;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class SearchMlsAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchMslnoListVO> mList;
    private String mlsNo;
    /**
     * Format with one %s, which receives the count already wrapped in coloured HTML.
     */
    private String claimString = "已有%s人认领";
    private String colorString;
    private boolean mlsEmpty;

    public SearchMlsAdapter(Context mContext, List<SearchMslnoListVO> mList, String mlsNo) {
        this.mContext = mContext;
        this.mList = mList;
        this.mlsNo = mlsNo;
        colorString = mContext.getString(R.string.color_string_fc6e21);
        // mlsNo is fixed for the adapter's lifetime, so this flag computed once stays valid for
        // every row.
        mlsEmpty = TextUtils.isEmpty(mlsNo);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchMslnoListVO mInfo = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_mls_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty query the number is shown as is, with no highlighting.
        if (mlsEmpty) {
            holder.tvText1.setText(mInfo.mslno);
        } else {
            if (!TextUtils.isEmpty(mInfo.mslno)) {
                SpannableString spannable = new SpannableString(mInfo.mslno);
                //获取mslno长度
                int count = mInfo.mslno.length();
                String spanString = mInfo.mslno;
                int start = 0;
                // The loop runs at most length-of-mslno times and stops at the first miss. For
                // "A12B12" and query "12", the first match gives a span over [1,3), with start at
                // 3 and remainder "B12". The second gives [4,6), with start at 6 and remainder "".
                // The third test fails and breaks. Matches never overlap: "111" with "11" colours
                // only [0,2).
                int mlsLen = mlsNo.length();
                for (int i = 0; i < count; i++) {
                    if (spanString.contains(mlsNo)) {
                        //获取mlsNo起始位置
                        int pos = spanString.indexOf(mlsNo);
                        // pos is relative to the remaining substring, so start shifts it back into
                        // the full string's coordinates.
                        spannable.setSpan(new ForegroundColorSpan(0xfffc6e21), start + pos, start + pos + mlsLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //确定mlsNo起点位置
                        start = start + pos + mlsLen;
                        //确定下一次截取mlsNo的起始位置
                        spanString = spanString.substring(pos + mlsLen);
                    } else {
                        break;
                    }
                }
                holder.tvText1.setText(spannable);
            } else {
                // Clears text left over from a recycled row.
                holder.tvText1.setText("");
            }
        }

        // With no claims, the suffix depends on canClaim only when a query was entered; an empty
        // query shows the base text alone.
        if (mInfo.claimCount == 0) {
            holder.tvText2.setText("暂无人认领" + (mlsEmpty ? "" : (mInfo.canClaim ? "，赶紧认领" : "，不可认领")));
        } else {
            // The count is wrapped in HTML with colorString by getHtmlFormat, and Html.fromHtml
            // later turns that markup into coloured text; a non-empty query appends whether the
            // item can be claimed.
            String text = String.format(claimString, CommonUtil2.getHtmlFormat(mInfo.claimCount + "", colorString, false));
            if (!mlsEmpty) {
                text += (mInfo.canClaim ? "，可认领" : "，不可认领");
            }
            holder.tvText2.setText(Html.fromHtml(text));
        }

        return convertView;
    }

    /**
     * Holds the row's two text views, bound once when a new row is inflated and reused through the
     * view tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_text1)
        TextView tvText1;
        @Bind(R.id.tv_text2)
        TextView tvText2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
