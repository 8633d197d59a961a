/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the base fragment of the app's tabs and pages.
 */
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import butterknife.ButterKnife;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * {@link #context} is the host activity from onAttach. The view is the layout of
 * {@link #getLayoutId()}; once it exists its ButterKnife views are bound and init, initView,
 * initListener, bindEvent and initData run in that order (again each time the view is rebuilt).
 */
public abstract class XFragment<P> extends Fragment {

    /** Log tag subclasses use (ChatMainFragment). */
    protected final String TAG = getClass().getSimpleName();

    protected Activity context;

    private P p;
    private RxPermissions rxPermissions;

    private enum Event { CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY }

    private final BehaviorSubject<Event> lifecycleSubject = BehaviorSubject.create();

    /** A stream bound while the fragment is in a state ends when it leaves that state. */
    private static final Func1<Event, Event> CORRESPONDING_EVENTS = new Func1<Event, Event>() {
        @Override
        public Event call(Event event) {
            switch (event) {
                case CREATE:
                    return Event.DESTROY;
                case CREATE_VIEW:
                    return Event.DESTROY_VIEW;
                case START:
                    return Event.STOP;
                case RESUME:
                    return Event.PAUSE;
                case PAUSE:
                    return Event.STOP;
                case STOP:
                    return Event.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return Event.DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to the fragment lifecycle after it is destroyed.");
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Event.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(Event.CREATE_VIEW);
        ButterKnife.bind(this, view);
        init();
        initView();
        initListener();
        bindEvent();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /** Builds the present; getP() calls it once. */
    public P newP() {
        return null;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public void bindEvent() {
    }

    /** Subclasses that return true handle their events themselves; nothing is registered here. */
    public boolean useEventBus() {
        return false;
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

    /** Permission requests go through the host activity. */
    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }

    /**
     * Ends a stream when the fragment leaves the state it was in at subscription (a stream
     * started while the view is built ends when the view is destroyed).
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Event.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Event.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(Event.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(Event.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(Event.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(Event.DESTROY);
        super.onDestroy();
    }
}
