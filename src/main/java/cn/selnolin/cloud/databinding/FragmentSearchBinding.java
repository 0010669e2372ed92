/*
 * Binds the views of the fragment_search layout to typed, final fields. The inflate overloads
 * build the tree from R.layout.fragment_search and pass its root to bind. bind looks up twenty
 * children by id in a fixed order, reuses the root itself for one field, and passes everything to
 * the private constructor. Any missing child ends bind with an exception naming that child, so a
 * binding that exists has every field non-null. The radio buttons, list and refresh container are
 * each found on their own against the root; bind does not check how they nest.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.example.library.AutoFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 此类由其resources目录中的布局文件生成。
 */
@SuppressWarnings("unused")
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value of getRoot; bind also puts it into contentRLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cleanTw;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for a child.
   */
  @NonNull
  public final LinearLayout contentRLayout;

  @NonNull
  public final RelativeLayout dateView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RadioGroup groupCatalog;

  @NonNull
  public final RelativeLayout guessRl;

  @NonNull
  public final TextView guessTw;

  @NonNull
  public final AutoFlowLayout historyFl;

  @NonNull
  public final AutoFlowLayout historyFl2;

  @NonNull
  public final TextView historyTw;

  @NonNull
  public final LinearLayout historyview;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llSearchEmpty;

  @NonNull
  public final LinearLayout llTop;

  /**
   * rbAll, rbNotePage and rbNotebook are found by their own ids under the root, not through
   * groupCatalog, so bind does not check that they are inside that group.
   */
  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbNotePage;

  @NonNull
  public final RadioButton rbNotebook;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Found independently of refresh; bind does not check that rvList sits inside the
   * SmartRefreshLayout.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so only bind creates instances, after each argument has passed its null check.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cleanTw,
      @NonNull LinearLayout contentRLayout, @NonNull RelativeLayout dateView,
      @NonNull EditText etSearch, @NonNull RadioGroup groupCatalog, @NonNull RelativeLayout guessRl,
      @NonNull TextView guessTw, @NonNull AutoFlowLayout historyFl,
      @NonNull AutoFlowLayout historyFl2, @NonNull TextView historyTw,
      @NonNull LinearLayout historyview, @NonNull ImageView ivClear, @NonNull LinearLayout ll,
      @NonNull LinearLayout llSearchEmpty, @NonNull LinearLayout llTop,
      @NonNull RadioButton rbAll, @NonNull RadioButton rbNotePage, @NonNull RadioButton rbNotebook,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.cleanTw = cleanTw;
    this.contentRLayout = contentRLayout;
    this.dateView = dateView;
    this.etSearch = etSearch;
    this.groupCatalog = groupCatalog;
    this.guessRl = guessRl;
    this.guessTw = guessTw;
    this.historyFl = historyFl;
    this.historyFl2 = historyFl2;
    this.historyTw = historyTw;
    this.historyview = historyview;
    this.ivClear = ivClear;
    this.ll = ll;
    this.llSearchEmpty = llSearchEmpty;
    this.llTop = llTop;
    this.rbAll = rbAll;
    this.rbNotePage = rbNotePage;
    this.rbNotebook = rbNotebook;
    this.refresh = refresh;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false: no container layout params, no attach; the caller places
   * getRoot() itself.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout params, and attaching is done
   * by the addView below. parent must be non-null when attachToParent is true, since addView is
   * called on it.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the same root that was just attached, if attaching was requested.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because both the contentRLayout cast and the final cast
   * require it.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id, so a break leaves id holding the first view that was not
    // found; later lookups are skipped.
    missingId: {
      id = R.id.clean_tw;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to TextView here, so a view of another class with this id throws ClassCastException.
      TextView cleanTw = ViewBindings.findChildViewById(rootView, id);
      if (cleanTw == null) {
        break missingId;
      }

      // Placed between lookups but has no failure path; only a top element that is not a
      // LinearLayout stops it, with ClassCastException.
      LinearLayout contentRLayout = (LinearLayout) rootView;

      id = R.id.date_view;
      RelativeLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_catalog;
      RadioGroup groupCatalog = ViewBindings.findChildViewById(rootView, id);
      if (groupCatalog == null) {
        break missingId;
      }

      id = R.id.guess_rl;
      RelativeLayout guessRl = ViewBindings.findChildViewById(rootView, id);
      if (guessRl == null) {
        break missingId;
      }

      id = R.id.guess_tw;
      TextView guessTw = ViewBindings.findChildViewById(rootView, id);
      if (guessTw == null) {
        break missingId;
      }

      id = R.id.history_fl;
      AutoFlowLayout historyFl = ViewBindings.findChildViewById(rootView, id);
      if (historyFl == null) {
        break missingId;
      }

      id = R.id.history_fl2;
      AutoFlowLayout historyFl2 = ViewBindings.findChildViewById(rootView, id);
      if (historyFl2 == null) {
        break missingId;
      }

      id = R.id.history_tw;
      TextView historyTw = ViewBindings.findChildViewById(rootView, id);
      if (historyTw == null) {
        break missingId;
      }

      id = R.id.historyview;
      LinearLayout historyview = ViewBindings.findChildViewById(rootView, id);
      if (historyview == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // ll is a child found by id, unlike contentRLayout, which is the root itself.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_search_empty;
      LinearLayout llSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_note_page;
      RadioButton rbNotePage = ViewBindings.findChildViewById(rootView, id);
      if (rbNotePage == null) {
        break missingId;
      }

      id = R.id.rb_notebook;
      RadioButton rbNotebook = ViewBindings.findChildViewById(rootView, id);
      if (rbNotebook == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is passed twice, as rootView and as
      // contentRLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, cleanTw, contentRLayout, dateView,
          etSearch, groupCatalog, guessRl, guessTw, historyFl, historyFl2, historyTw, historyview,
          ivClear, ll, llSearchEmpty, llTop, rbAll, rbNotePage, rbNotebook, refresh, rvList,
          tvCancel);
    }
    // Runs only after a break. Example: clean_tw and date_view are found but et_search is not, so
    // id is R.id.et_search and getResourceName gives a name such as
    // cn.selnolin.cloud:id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name in the message lets the missing view be traced in the layout, which a raw
    // int would not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
