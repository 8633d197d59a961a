/*
 * Lets the user pick how they relate to the device holder and returns the choice to the caller as
 * a "relation" string extra with result code 1. initView reads the cached DeviceType, with 15 as
 * the fallback, and fills eight icon and label pairs: type 2 gets the child-side set, and every
 * other value gets the parent-side set. onViewClicked maps each tapped id to a string using the
 * same type test, writes it into the intent taken in initData, and finishes. The custom option
 * instead opens an input dialog and returns only when its confirm-labelled button is pressed.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class AddDeviceRelationActivity extends XActivity {

    @BindView(R.id.relationtv1)
    TextView relationtv1;
    @BindView(R.id.relationtv2)
    TextView relationtv2;
    @BindView(R.id.relationtv3)
    TextView relationtv3;
    @BindView(R.id.relationtv4)
    TextView relationtv4;
    @BindView(R.id.relationtv5)
    TextView relationtv5;
    @BindView(R.id.relationtv6)
    TextView relationtv6;
    @BindView(R.id.relationtv7)
    TextView relationtv7;
    @BindView(R.id.relationtv8)
    TextView relationtv8;

    @BindView(R.id.relationiv1)
    ImageView relationiv1;
    @BindView(R.id.relationiv2)
    ImageView relationiv2;
    @BindView(R.id.relationiv3)
    ImageView relationiv3;
    @BindView(R.id.relationiv4)
    ImageView relationiv4;
    @BindView(R.id.relationiv5)
    ImageView relationiv5;
    @BindView(R.id.relationiv6)
    ImageView relationiv6;
    @BindView(R.id.relationiv7)
    ImageView relationiv7;
    @BindView(R.id.relationiv8)
    ImageView relationiv8;

    /**
     * The launching intent is reused as the result intent, so the caller gets back the extras it
     * sent plus "relation".
     */
    private Intent intent;
    int whatType;
    //whatType保存DeviceType，2时显示子女一方的称呼，其他显示父母一方的称呼
    private LinearLayout relation_dad_la;
    private SharedPref sharedPref;

    @Override
    protected void init() {
        super.init();
        sharedPref = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        relation_dad_la = (LinearLayout) findViewById(R.id.relation_dad_la);

        // 15 is only the fallback when no type is stored. It falls to the last branch, so with
        // nothing stored the screen shows the same set as type 1.
        whatType = sharedPref.getInt("DeviceType", 15);
        if (whatType == 0x01) {
            relationiv1.setImageResource(R.mipmap.icon_dad);
            relationiv2.setImageResource(R.mipmap.icon_mom);
            relationiv3.setImageResource(R.mipmap.icon_sister);
            relationiv4.setImageResource(R.mipmap.icon_grandpa);
            relationiv5.setImageResource(R.mipmap.icon_grandma);
            relationiv6.setImageResource(R.mipmap.icon_brother);
            relationiv7.setImageResource(R.mipmap.icon_grandfather);
            relationiv8.setImageResource(R.mipmap.icon_grandmother);
            relationtv1.setText(getString(R.string.AddDevice_Relation_Dad));
            relationtv2.setText(getString(R.string.AddDevice_Relation_Mom));
            relationtv3.setText(getString(R.string.AddDevice_Relation_Sister));
            relationtv4.setText(getString(R.string.AddDevice_Relation_Grandpa));
            relationtv5.setText(getString(R.string.AddDevice_Relation_Grandma));
            relationtv6.setText(getString(R.string.AddDevice_Relation_Brother));
            relationtv7.setText(getString(R.string.AddDevice_Relation_Grandfather));
            relationtv8.setText(getString(R.string.AddDevice_Relation_Grandmother));
        } else if (whatType == 0x02) {
            relationiv1.setImageResource(R.mipmap.icon_son);
            relationiv2.setImageResource(R.mipmap.icon_daughter);
            relationiv3.setImageResource(R.mipmap.icon_erxi);
            relationiv4.setImageResource(R.mipmap.icon_nvxu);
            relationiv5.setImageResource(R.mipmap.icon_sunzi);
            relationiv6.setImageResource(R.mipmap.icon_sunnv);
            relationiv7.setImageResource(R.mipmap.icon_waisun);
            relationiv8.setImageResource(R.mipmap.icon_waisunnv);
            relationtv1.setText(getString(R.string.AddDevice_Relation_Son));
            relationtv2.setText(getString(R.string.AddDevice_Relation_Daughter));
            relationtv3.setText(getString(R.string.AddDevice_Relation_Daughterinlaw));
            relationtv4.setText(getString(R.string.AddDevice_Relation_Soninlaw));
            relationtv5.setText(getString(R.string.AddDevice_Relation_Grandson));
            relationtv6.setText(getString(R.string.AddDevice_Relation_Granddaughter));
            relationtv7.setText(getString(R.string.AddDevice_Relation_Grandsonwai));
            relationtv8.setText(getString(R.string.AddDevice_Relation_Granddaughterwai));
        } else {
            relationiv1.setImageResource(R.mipmap.icon_dad);
            relationiv2.setImageResource(R.mipmap.icon_mom);
            relationiv3.setImageResource(R.mipmap.icon_sister);
            relationiv4.setImageResource(R.mipmap.icon_grandpa);
            relationiv5.setImageResource(R.mipmap.icon_grandma);
            relationiv6.setImageResource(R.mipmap.icon_brother);
            relationiv7.setImageResource(R.mipmap.icon_grandfather);
            relationiv8.setImageResource(R.mipmap.icon_grandmother);
            relationtv1.setText(getString(R.string.AddDevice_Relation_Dad));
            relationtv2.setText(getString(R.string.AddDevice_Relation_Mom));
            relationtv3.setText(getString(R.string.AddDevice_Relation_Sister));
            relationtv4.setText(getString(R.string.AddDevice_Relation_Grandpa));
            relationtv5.setText(getString(R.string.AddDevice_Relation_Grandma));
            relationtv6.setText(getString(R.string.AddDevice_Relation_Brother));
            relationtv7.setText(getString(R.string.AddDevice_Relation_Grandfather));
            relationtv8.setText(getString(R.string.AddDevice_Relation_Grandmother));
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onViewClicked writes into this object, so initData must have run before any tap.
        intent = getIntent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.AddDevice_IsHis);
    }

    /**
     * Each fixed option writes one string and then reaches the shared setResult and finish after
     * the switch. The custom option is excluded there because its result is sent from the dialog.
     */
    @OnClick({R.id.relation_dad_tv, R.id.relation_default_tv, R.id.relation_mom_tv,
            R.id.relation_brother_tv, R.id.relation_sister_tv, R.id.relation_grandma_tv,
            R.id.relation_grandpa_tv, R.id.relation_grandmother_tv, R.id.relation_grandfather_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relation_dad_tv:
                // Each case must test whatType the same way initView does, or the returned string
                // would not match the label shown. Under type 2 the dad slot shows Son.
                if (whatType == 0x02) {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Son));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Dad));
                }
                break;
            case R.id.relation_mom_tv:
                if (whatType == 0x02) {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Daughter));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Mom));
                }
                break;
            case R.id.relation_brother_tv:
                if (whatType == 0x02) {
                    // Under type 2, the brother slot holds Granddaughter, matching relationiv6 and
                    // relationtv6.
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Granddaughter));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Brother));
                }
                break;
            case R.id.relation_grandma_tv:
                if (whatType == 0x02) {
                    // Under type 2, slot 5, relation_grandma_tv, shows and returns Grandson.
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandson));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandma));
                }
                break;
            case R.id.relation_grandpa_tv:
                if (whatType == 0x02) {
                    // Under type 2, slot 4, relation_grandpa_tv, shows and returns Soninlaw.
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Soninlaw));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandpa));
                }
                break;
            case R.id.relation_sister_tv:
                if (whatType == 0x02) {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Daughterinlaw));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Sister));
                }
                break;
            case R.id.relation_grandfather_tv:
                if (whatType == 0x02) {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandsonwai));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandfather));
                }
                break;
            case R.id.relation_grandmother_tv:
                if (whatType == 0x02) {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Granddaughterwai));
                } else {
                    intent.putExtra("relation", getString(R.string.AddDevice_Relation_Grandmother));
                }
                break;
            case R.id.relation_default_tv:
                new MaterialDialog.Builder(context)
                        .title(R.string.AddDevice_Relation_Default)
                        .input("", "", true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Stores the typed text without sending a result; the screen stays
                                // open.
                                intent.putExtra("relation", input.toString().trim());
                            }
                        })
                        .negativeText(R.string.App_Confirm)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                intent.putExtra("relation", dialog.getInputEditText().getText().toString().trim());
                                setResult(1, intent);
                                finish();
                            }
                        })
                        .positiveText(R.string.App_Cancel)
                        .show();
                break;
        }
        // Skipped for the custom option; without this check the screen would close before the user
        // could type anything.
        if (view.getId() != R.id.relation_default_tv) {
            // Uses 1 rather than RESULT_OK. AddDeviceNextActivity checks only the request code and
            // that data is non-null, then reads the extra.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;
    }

    @Override
    public Object newP() {
        // Returning null means this screen runs without a presenter.
        return null;
    }


}
