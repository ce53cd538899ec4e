/*
 * Stand-in for the shop's server (stubs/shop-server): articles (table posts) in the article forums, their feeds,
 * footprints and favourites, and the comments (comments) with their likes (commentLikes) on articles, on supply
 * posts (both cPostType "帖子", told apart by their shared id space) and on the price charts (cPostType "行情",
 * postId the price category's id). Registered by Supply.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Posts {
    private Posts() {
    }

    static void register(Routes routes) {
        routes.on("post/select", Posts::select);
        routes.on("post/selectByAttention", req -> {
            int me = req.userId();
            List<JSONObject> posts = Store.where("posts", post -> Store.marked("attention:user", me, post.getString("userId")));
            posts.sort(newest());
            return items(posts, req);
        });
        routes.on("post/ItemVO", req -> marked(req, "footprint:post"));
        routes.on("post/getCollect", req -> marked(req, "favorite:post"));
        routes.on("post/myList", req -> {
            int me = req.userId();
            List<JSONObject> posts = Store.where("posts", post -> post.getIntValue("userId") == me);
            posts.sort(newest());
            return items(posts, req);
        });
        routes.on("post/info", req -> {
            JSONObject post = Store.get("posts", req.need("id", "请选择文章"));
            if (post == null) {
                return Api.fail("文章不存在");
            }
            post.put("views", post.getIntValue("views") + 1);
            JSONObject user = req.userOrNull();
            if (user != null) {
                Store.mark("footprint:post", user.getIntValue("id"), post.get("id"));
            }
            JSONObject data = item(post, req);
            data.put("isCollect", user != null && Store.marked("favorite:post", user.getIntValue("id"), post.get("id")) ? 1 : 0);
            return Api.ok(data);
        });
        routes.on("post/addPost", req -> {
            JSONObject user = req.user();
            String forum = req.need("forumId", "请选择话题");
            if (Store.get("forums", forum) == null) {
                return Api.fail("请选择话题");
            }
            JSONObject post = new JSONObject(true);
            post.put("id", Supply.nextPostId());
            post.put("forumId", Integer.parseInt(forum));
            post.put("userId", user.get("id"));
            post.put("title", req.need("title", "标题不能为空"));
            post.put("content", req.need("content", "内容不能为空"));
            post.put("files", Supply.paths(req, req.get("photoUrl", "")));
            post.put("views", 0);
            post.put("createTime", Store.now());
            Store.insert("posts", post);
            JSONObject data = new JSONObject(true);
            data.put("id", post.get("id"));
            return Supply.message(Api.ok(data), "发布成功");
        });
        routes.on("comment/checkCommentsOfPost", req -> {
            List<JSONObject> comments = comments(req);
            if (!"new".equals(req.get("sort"))) {
                comments.sort(hottest());
            }
            return commentsAnswer(comments, Api.page(comments, req), req);
        });
        routes.on("comment/hots", req -> {
            List<JSONObject> comments = comments(req);
            comments.sort(hottest());
            return commentsAnswer(comments, new ArrayList<>(comments.subList(0, Math.min(3, comments.size()))), req);
        });
        routes.on("comment/commentPost", req -> {
            JSONObject user = signedIn(req);
            int postId = req.num("postId", 0);
            String type = req.get("cPostType", "帖子");
            if (postId == 0 || type.equals("帖子") && Store.get("posts", postId) == null && Store.get("supplyDemands", postId) == null) {
                return Api.fail("帖子不存在");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("postId", postId);
            comment.put("postType", type);
            comment.put("userId", user.get("id"));
            comment.put("content", req.need("content", "评论内容不能为空"));
            comment.put("createTime", Store.now());
            Store.insert("comments", comment);
            JSONObject answer = Supply.message(Api.ok(comment.get("id")), "评论成功");
            answer.put("goldStatus", 0);
            return answer;
        });
        routes.on("comment/likeComment", req -> {
            int me = signedIn(req).getIntValue("id");
            JSONObject comment = Store.get("comments", req.need("commentId", "请选择评论"));
            if (comment == null) {
                return Api.fail("评论不存在");
            }
            if (Store.delete("commentLikes", like -> like.getIntValue("userId") == me && like.get("commentId").equals(comment.get("id"))) > 0) {
                return Supply.message(Api.ok(), "取消点赞成功");
            }
            JSONObject like = new JSONObject(true);
            like.put("userId", me);
            like.put("commentId", comment.get("id"));
            like.put("time", Store.now());
            Store.insert("commentLikes", like);
            return Supply.message(Api.ok(), "点赞成功");
        });
    }

    /**
     * An article forum's (id; 0 for all) or every article, "newest" first or "recommend"ed (most read, commented
     * and kept first), made up to endTime (ms), with the keyword (search) in the title or text.
     */
    private static Object select(Req req) {
        int forum = req.num("id", 0);
        String search = req.get("search");
        long end = (long) req.decimal("endTime", 0);
        if (search != null) {
            Supply.searched(req, "post", search);
        }
        List<JSONObject> posts = Store.where("posts", post -> (forum == 0 || post.getIntValue("forumId") == forum)
                && (end <= 0 || Store.millis(post.getString("createTime")) <= end)
                && (search == null || Supply.contains(search, post, "title", "content")));
        posts.sort(newest());
        if (!"newest".equals(req.get("type"))) {
            posts.sort(Comparator.comparing((JSONObject post) -> post.getIntValue("views") + 5 * commentCount(post)
                    + 10 * Store.markCount("favorite:post", post.get("id"))).reversed());
        }
        return items(posts, req);
    }

    private static Object marked(Req req, String kind) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject mark : Store.marks(kind, req.userId())) {
            JSONObject post = Store.get("posts", mark.get("targetId"));
            if (post != null) {
                posts.add(post);
            }
        }
        return items(posts, req);
    }

    /** A page of articles: under "items", and under "list" too, as some callers read it. */
    private static JSONObject items(List<JSONObject> posts, Req req) {
        JSONArray items = Supply.map(Api.page(posts, req), post -> item(post, req));
        JSONObject answer = Api.ok();
        answer.put("items", items);
        answer.put("list", items);
        answer.put("total", posts.size());
        return answer;
    }

    /** An article as the feeds show it (pojo SelectByAttentionEntiy): name and logo are its source or author's. */
    private static JSONObject item(JSONObject post, Req req) {
        JSONObject author = Store.get("users", post.get("userId"));
        JSONObject forum = Store.get("forums", post.get("forumId"));
        JSONArray files = new JSONArray();
        post.getJSONArray("files").forEach(path -> files.add(req.pic((String) path)));
        JSONObject item = new JSONObject(true);
        item.put("id", post.get("id"));
        item.put("title", post.get("title"));
        item.put("content", post.get("content"));
        item.put("name", post.get("source") != null ? post.get("source") : author == null ? null : author.get("nickname"));
        item.put("logo", author == null ? null : req.pic(author.getString("avatar")));
        item.put("files", files);
        item.put("advertising", false);
        item.put("objectId", 0);
        item.put("style", 0);
        item.put("userId", post.get("userId"));
        item.put("forumId", post.get("forumId"));
        item.put("fName", forum == null ? null : forum.get("name"));
        item.put("createTime", String.valueOf(Store.millis(post.getString("createTime"))));
        item.put("views", post.getIntValue("views"));
        item.put("commentCount", commentCount(post));
        return item;
    }

    private static int commentCount(JSONObject post) {
        return Store.where("comments", comment -> comment.getString("postType").equals("帖子")
                && comment.getIntValue("postId") == post.getIntValue("id")).size();
    }

    private static Comparator<JSONObject> newest() {
        return Comparator.comparing((JSONObject record) -> record.getString("createTime")).reversed();
    }

    /** The comments of the request's postId and cPostType ("帖子" when missing), newest first. */
    private static List<JSONObject> comments(Req req) {
        String postId = req.need("postId", "请选择帖子");
        String type = req.get("cPostType", "帖子");
        List<JSONObject> comments = Store.where("comments", comment -> comment.getString("postId").equals(postId)
                && comment.getString("postType").equals(type));
        comments.sort(newest());
        return comments;
    }

    /** Most liked first, then newest (a stable sort keeps the newest-first order within equal likes). */
    private static Comparator<JSONObject> hottest() {
        return Comparator.comparing((JSONObject comment) -> likes(comment)).reversed();
    }

    private static int likes(JSONObject comment) {
        return Store.where("commentLikes", like -> like.get("commentId").equals(comment.get("id"))).size();
    }

    /** {total, comments: [{isLike, childrenComment, tbComment}]} as the comment lists read it. */
    private static JSONObject commentsAnswer(List<JSONObject> all, List<Object> page, Req req) {
        JSONObject user = req.userOrNull();
        JSONArray rows = new JSONArray();
        for (Object one : page) {
            JSONObject comment = (JSONObject) one;
            JSONObject author = Store.get("users", comment.get("userId"));
            JSONObject tb = new JSONObject(true);
            tb.put("cId", comment.get("id"));
            tb.put("cPostId", comment.get("postId"));
            tb.put("cPostType", comment.get("postType"));
            tb.put("cType", "评论");
            tb.put("cContent", comment.get("content"));
            tb.put("cCreateDate", Store.millis(comment.getString("createTime")));
            tb.put("cLikeNumber", likes(comment));
            tb.put("cNumber", 0);
            tb.put("cCommentId", null);
            tb.put("cCommentUserId", comment.get("userId"));
            tb.put("cImage", null);
            tb.put("uName", author == null ? null : author.get("nickname"));
            tb.put("uHeadimgurl", author == null ? null : req.pic(author.getString("avatar")));
            JSONObject row = new JSONObject(true);
            row.put("isLike", user != null && !Store.where("commentLikes", like -> like.getIntValue("userId") == user.getIntValue("id")
                    && like.get("commentId").equals(comment.get("id"))).isEmpty() ? 1 : 0);
            row.put("childrenComment", new JSONArray());
            row.put("tbComment", tb);
            rows.add(row);
        }
        JSONObject answer = Api.ok();
        answer.put("total", all.size());
        answer.put("comments", rows);
        return answer;
    }

    /** The signed-in user; else refused with the message that the market chart screens check. */
    private static JSONObject signedIn(Req req) {
        JSONObject user = req.userOrNull();
        if (user == null) {
            throw new Api.Refusal(Api.fail("您还没有登陆"));
        }
        return user;
    }
}
