/*
 * Shows comments from a shared CommentsBean list as rows and lets the user like or unlike each
 * one. Binding fills the avatar, name, time, content and count, picks the icon from isLike, and
 * wires the like area to clickLick. clickLick posts the comment id with the token. The reply's
 * message text decides whether the local flag and count flip, the login screen opens, or nothing
 * changes; the message is then toasted, the row redrawn and the optional callback run. The list is
 * changed in place, so its owner sees the changes.
 */
package com.zalnetor.android.supply.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FMCCommentAdapter extends RecyclerView.Adapter<FMCCViewHolder> {
    /**
     * Same object as the caller's list. Rows are read and changed here by index, and the caller
     * may append to it.
     */
    List<CommentListBean.CommentsBean> list;
    private Context context;
    /**
     * May be null, as MoreMarketCommentActivity passes it. The reply handler checks before calling
     * it.
     */
    ClickChangeLikeInterface clickChangeLikeInterface;
    public FMCCommentAdapter(Context context, List<CommentListBean.CommentsBean>list,
    ClickChangeLikeInterface clickChangeLikeInterface){
        this.context=context;
        this.list=list;
        this.clickChangeLikeInterface=clickChangeLikeInterface;
    }
    @NonNull
    @Override
    public FMCCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params, so full-width, wrap-content
        // params are set by hand; without them the row would not span the list.
        View view = View.inflate(context, R.layout.item_fmc_comment, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new FMCCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FMCCViewHolder holder, int position) {
        final CommentListBean.CommentsBean.TbCommentBean tbComment = list.get(position).getTbComment();
        Glide.with(context).load(Utils.checkImageUrlSplicing(tbComment.getUHeadimgurl())).into(holder.iv_fmc_icon);
        holder.tv_fmc_name.setText(tbComment.getUName());
        holder.tv_fmc_content.setText(tbComment.getCContent());
        holder.tv_fmc_time.setText(Utils.getTimeStateNew(tbComment.getCCreateDate()));
        holder.tv_fmc_like.setText(""+tbComment.getCLikeNumber());
        // Any positive flag shows the sad icon. Zero or a negative flag shows the ppa icon.
        if(list.get(position).getIsLike()>0){
            holder.iv_fmc_like_icon.setImageResource(R.mipmap.sad);
        }else {
            holder.iv_fmc_like_icon.setImageResource(R.mipmap.ppa);
        }
        // The listener captures this bind's comment id and position, and the reply handler uses
        // that index to update the list.
        holder.ll_fmc_like_wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞与取消点赞
                clickLick(tbComment.getCId()+"",position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size()>0?list.size():0;
    }

    //点赞与取消点赞
    public void clickLick(String commentId,final int position){
        // Posts TokenID and commentId to the likeComment endpoint. The server decides whether this
        // is a like or an unlike, and the client learns which only from the reply message.
        OkHttpUtils.post().
                url(Data.getInstance().getUrl()+"/api/v2/comment/likeComment")
                .addParams("TokenID",Data.getInstance().getTokenID())
                .addParams("commentId",commentId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only logs. The flag, count, row and callback stay as they
                // were.
                Log.e("xiaoqiqi","点赞异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("xiaoqiqi","点赞结果："+response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Exact message match. The like-success text sets isLike to 1 and adds one to
                    // the count, and the unlike-success text sets 0 and subtracts one. For
                    // example, a count of 4 becomes 5 after a like reply and returns to 4 after an
                    // unlike reply. The not-logged-in text opens Login, and any other message
                    // changes nothing locally.
                    if(object.optString("message").equals("点赞成功")){
                        list.get(position).setIsLike(1);
                        list.get(position).getTbComment().setCLikeNumber(list.get(position).getTbComment().getCLikeNumber()+1);
                    }else if(object.optString("message").equals("取消点赞成功")){
                        list.get(position).setIsLike(0);
                        list.get(position).getTbComment().setCLikeNumber(list.get(position).getTbComment().getCLikeNumber()-1);
                    }else if(object.optString("message").equals("您还没有登陆")){
                        // Requires the adapter's context to be an Activity. The false flag is
                        // passed to Utils.myIntent as is.
                        Utils.myIntent((Activity) context, Login.class,false);
                    }
                    Utils.showMyToastDown(context,object.optString("message"));
                    // Redraws only this row, which re-runs onBindViewHolder with the updated flag
                    // and count. It runs for every JSON reply, including ones with unmatched
                    // messages.
                    FMCCommentAdapter.this.notifyItemChanged(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Runs only when the reply was valid JSON.
                if(clickChangeLikeInterface!=null){
                    clickChangeLikeInterface.clickChangeLike();
                }
            }
        });
    }
}
