/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the base activity of almost every screen.
 */
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import butterknife.ButterKnife;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * onCreate sets {@link #context}, puts the layout of {@link #getLayoutId()} (none when it is 0)
 * under a toolbar built here when {@link #useToolbar()} (default true), binds the ButterKnife
 * views of this activity, writes {@link #setToolbarTitle()} into the centred title, then runs
 * init, initView, initListener and initData in that order. The toolbar's navigation icon finishes
 * the activity. Its options menu always holds three items without title or icon: item 0 is
 * hidden, items 1 and 2 are shown as actions and call onRight1ItemClick and onRight2ItemClick;
 * subclasses give them an icon or title in onPrepareOptionsMenu.
 */
public abstract class XActivity<P> extends AppCompatActivity {

    private static final int MENU_RIGHT0 = Menu.FIRST;
    private static final int MENU_RIGHT1 = Menu.FIRST + 1;
    private static final int MENU_RIGHT2 = Menu.FIRST + 2;

    protected Activity context;
    protected Toolbar toolbar;
    private TextView toolbarTitle;

    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    private enum Event { CREATE, START, RESUME, PAUSE, STOP, DESTROY }

    private final BehaviorSubject<Event> lifecycleSubject = BehaviorSubject.create();

    /** A stream bound while the activity is in a state ends when it leaves that state. */
    private static final Func1<Event, Event> CORRESPONDING_EVENTS = new Func1<Event, Event>() {
        @Override
        public Event call(Event event) {
            switch (event) {
                case CREATE:
                    return Event.DESTROY;
                case START:
                    return Event.STOP;
                case RESUME:
                    return Event.PAUSE;
                case PAUSE:
                    return Event.STOP;
                case STOP:
                    return Event.DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to the activity lifecycle after it is destroyed.");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Event.CREATE);

        int layoutId = getLayoutId();
        if (useToolbar()) {
            setContentWithToolbar(layoutId);
        } else if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        if (toolbarTitle != null) {
            String title = setToolbarTitle();
            toolbarTitle.setText(title == null ? "" : title);
        }

        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    /**
     * The content view is a vertical LinearLayout: the toolbar, then a FrameLayout that fills the
     * rest and holds the inflated layout.
     */
    private void setContentWithToolbar(int layoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(themeColor(androidx.appcompat.R.attr.colorPrimary, 0xFF3F51B5));
        toolbarTitle = new TextView(this);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbar.addView(toolbarTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarSize()));

        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (layoutId != 0) {
            getLayoutInflater().inflate(layoutId, content, true);
        }
        setContentView(root);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon = DrawableCompat.wrap(navigationIcon.mutate());
            DrawableCompat.setTint(navigationIcon, Color.WHITE);
            toolbar.setNavigationIcon(navigationIcon);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private int themeColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    private int actionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /** Builds the present; getP() calls it once. Screens without a present keep null. */
    public P newP() {
        return null;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** Text for the toolbar title, applied before init(). */
    protected String setToolbarTitle() {
        return "";
    }

    protected boolean useToolbar() {
        return true;
    }

    /** Subclasses that return true handle their events themselves; nothing is registered here. */
    public boolean useEventBus() {
        return false;
    }

    protected void onRight1ItemClick() {
    }

    protected void onRight2ItemClick() {
    }

    /** The toolbar's title view; null when useToolbar() is false. */
    protected TextView getToolbarTitle() {
        return toolbarTitle;
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /**
     * Ends a stream when the activity leaves the state it was in at subscription (a stream
     * started in onCreate ends in onDestroy, one started in onResume ends in onPause).
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        for (int id = MENU_RIGHT0; id <= MENU_RIGHT2; id++) {
            MenuItem item = menu.add(Menu.NONE, id, id, "");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.findItem(MENU_RIGHT0).setVisible(false);
        return useToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_RIGHT1) {
            onRight1ItemClick();
            return true;
        }
        if (item.getItemId() == MENU_RIGHT2) {
            onRight2ItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Event.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Event.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(Event.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(Event.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(Event.DESTROY);
        super.onDestroy();
    }
}
