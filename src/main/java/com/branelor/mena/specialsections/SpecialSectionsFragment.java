/*
 * Loads a form definition from the REST API and shows it either as one scrolling V1 form or as a
 * step-by-step V2 sequence of animated screens, then checks and posts the answers. init requests
 * the form, and its callback picks V1 when the response has a section type, otherwise V2 when it
 * has a form. The field creators receive the shared formFields list. The submit listener walks
 * formFields by index, reading entry i alongside field i of specialSectionForm, so both lists must
 * stay in the same order. In V2, createFormField shows one field at a time, and each Next click
 * recurses with the next position until the conclusion and final screen.
 */
package com.branelor.mena.specialsections;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelor.mena.R;
import com.branelor.mena.SpecialSectionsResponse;
import com.branelor.mena.customviews.CustomCheckableImageView;
import com.branelor.mena.enums.SpecialSectionFieldType;
import com.branelor.mena.enums.SpecialSectionV2FieldType;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.specialsections.general.SpecialSectionAbstractForm;
import com.branelor.mena.specialsections.general.SpecialSectionAbstractFormField;
import com.branelor.mena.specialsections.general.SpecialSectionFormFieldItem;
import com.branelor.mena.specialsections.v1.SpecialSectionV1Form;
import com.branelor.mena.specialsections.v1.SpecialSectionV1FormField;
import com.branelor.mena.specialsections.v1.SpecialSectionsV1FieldCreator;
import com.branelor.mena.specialsections.v2.SpecialSectionV2Form;
import com.branelor.mena.specialsections.v2.SpecialSectionV2FormField;
import com.branelor.mena.specialsections.v2.SpecialSectionsV2FieldCreator;
import com.branelor.mena.z_base.BaseFragment;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Locale;

import retrofit.RetrofitError;

public class SpecialSectionsFragment extends BaseFragment {
    /**
     * Duration in milliseconds for field slide-outs and the intro fade, also passed to the V2
     * creator; the button and bar slides use fixed 250 and 500 ms instead.
     */
    private static final int ANIMATION_DURATION = 1000;

    private View v_special_sections_fragment_v2_progress_bar;
    private FrameLayout fl_special_sections_fragment_v2_bottom_buttons;
    private FrameLayout fl_special_sections_fragment_v2_progress_bar;
    private FrameLayout fl_special_sections_fragment_v2_content;
    private LinearLayout ll_special_sections_fragment_v1;
    private ScrollView sv_special_sections_fragment_v1_main;
    private RelativeLayout rl_special_sections_fragment_v2_main;
    private Button b_special_sections_fragment_v2;
    private TextView tv_special_sections_fragment_v2_cancel;
    private TextView tv_special_sections_fragment_v2_next;
    private LinearLayout ll_special_sections_fragment_v2_cancel_next;

    /**
     * Built in setActions and shared by the V1 submit button and the V2 bottom button; V2 code
     * assigns whatever value it holds at the moment the assignment runs.
     */
    private View.OnClickListener submitOnClickListener;

    /**
     * Points at whichever of the V1 or V2 form was loaded, so submit can read fields and the post
     * URL without knowing the version.
     */
    private SpecialSectionAbstractForm specialSectionForm;
    private SpecialSectionV1Form specialSectionV1Form;
    private SpecialSectionV2Form specialSectionV2Form;

    private SpecialSectionsV1FieldCreator v1FieldCreator;
    private SpecialSectionsV2FieldCreator v2FieldCreator;
    /**
     * Collects every V2 field view as it is created, in step order.
     */
    private ArrayList<View> v2FormsViews;
    /**
     * Input widgets (EditText, spinner, list of CheckBoxes or checkable image) in field order,
     * read by index on submit.
     */
    private ArrayList<Object> formFields;

    private InputMethodManager inputMethodManager;

    private Handler handler;

    /**
     * Screen size in pixels; used as the distance that slides views fully off screen and as the
     * full width of the progress bar.
     */
    private int screenWidth, screenHeight;

    /**
     * Pixel width of one progress step, computed in setUpV2Forms before the first
     * updateV2ProgressBar call.
     */
    private int progressPart;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.special_sections_fragment;
    }

    @Override
    protected void linkUI() {
        ll_special_sections_fragment_v1 = views.getLinearLayout(R.id.ll_special_sections_fragment_v1);
        sv_special_sections_fragment_v1_main = views.getScrollView(R.id.sv_special_sections_fragment_v1_main);

        rl_special_sections_fragment_v2_main = views.getRelativeLayout(R.id.rl_special_sections_fragment_v2_main);
        b_special_sections_fragment_v2 = views.getButton(R.id.b_special_sections_fragment_v2);
        fl_special_sections_fragment_v2_content = views.getFrameLayout(R.id.fl_special_sections_fragment_v2_content);
        fl_special_sections_fragment_v2_progress_bar = views.getFrameLayout(R.id.fl_special_sections_fragment_v2_progress_bar);
        v_special_sections_fragment_v2_progress_bar = views.get(R.id.v_special_sections_fragment_v2_progress_bar);
        tv_special_sections_fragment_v2_cancel = views.getTextView(R.id.tv_special_sections_fragment_v2_cancel);
        tv_special_sections_fragment_v2_next = views.getTextView(R.id.tv_special_sections_fragment_v2_next);
        ll_special_sections_fragment_v2_cancel_next = views.getLinearLayout(R.id.ll_special_sections_fragment_v2_cancel_next);
        fl_special_sections_fragment_v2_bottom_buttons = views.getFrameLayout(R.id.fl_special_sections_fragment_v2_bottom_buttons);
    }

    @Override
    protected void init() {
        Display display = getBaseActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        formFields = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        String formsUrl = appInfo.getCurrentSection().getLinks().getForms();
        // Strip the API base URL prefix and the following slash to get the relative path
        String formsUrlHash = formsUrl.substring("http://www.svc.example/api".length() + 1);
        RestClient.getApi().getSpecialSections(formsUrlHash, appInfo.getSchool().getToken(), new CustomCallback<SpecialSectionsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(SpecialSectionsResponse specialSectionsResponse) {
                // A fresh list is made for each response and handed to the creator, so submit
                // indexes only match widgets built for this form.
                formFields = new ArrayList<>();

                // V1 wins whenever section_type is present; V2 is used only without it, and a
                // response with neither shows no form at all.
                if (specialSectionsResponse.getSection_type() != null) {
                    specialSectionV1Form = specialSectionsResponse.getSection_type();
                    specialSectionForm = specialSectionV1Form;

                    sv_special_sections_fragment_v1_main.setVisibility(View.VISIBLE);
                    v1FieldCreator = new SpecialSectionsV1FieldCreator(getBaseActivity(), formFields, ll_special_sections_fragment_v1);
                    setupV1Screen();
                } else if (specialSectionsResponse.getForm() != null) {
                    specialSectionV2Form = specialSectionsResponse.getForm();
                    specialSectionForm = specialSectionV2Form;

                    rl_special_sections_fragment_v2_main.setVisibility(View.VISIBLE);

                    v2FormsViews = new ArrayList<>();
                    handler = new Handler();
                    // The creator shares this fragment's formFields, v2FormsViews and handler, so
                    // widgets it builds are visible to submit and its runnables run on the same
                    // handler.
                    v2FieldCreator = new SpecialSectionsV2FieldCreator(getBaseActivity(), specialSectionV2Form, formFields, v2FormsViews, ANIMATION_DURATION, screenWidth, screenHeight, handler);
                    setUpV2Forms();
                }
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void setData() {

    }

    /**
     * Sets up the intro screen, or skips straight to the fields. The progress step is computed as
     * screenWidth divided by field count plus one, plus one more when a conclusion title exists.
     */
    private void setUpV2Forms() {
        // getIntro_message_title must be non-null here. The V2 field sequence starts from this
        // intro's Continue click, or at once when the title is empty.
        if (!specialSectionV2Form.getIntro_message_title().isEmpty()) {
            final View introMessageView = v2FieldCreator.createV2TextSeparatorField(new SpecialSectionV2FormField(specialSectionV2Form.getIntro_message_title(), specialSectionV2Form.getIntro_message_description()));
            fl_special_sections_fragment_v2_content.addView(introMessageView);
            b_special_sections_fragment_v2.setText(R.string.continue_text);

            b_special_sections_fragment_v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swapped before anything else so the button, once it reappears at the end,
                    // submits instead of replaying the intro; a conclusion step replaces it again
                    // later.
                    b_special_sections_fragment_v2.setOnClickListener(submitOnClickListener);

                    // Slides the button below the screen over 500 ms and hides it on completion;
                    // the end of the sequence brings it back with translationY(0).
                    b_special_sections_fragment_v2.animate().y(screenHeight).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            b_special_sections_fragment_v2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    // The intro fades while moving up one full screen height and is removed from
                    // the content frame only after the animation ends, so it stays visible while
                    // leaving.
                    introMessageView.animate().alpha(0f).translationY(screenHeight * -1).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            fl_special_sections_fragment_v2_content.removeView(introMessageView);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    // Example: screenWidth 1080, four fields and a conclusion title gives 1080 /
                    // (4 + 2) = 180 px per step; integer division drops any remainder, so 1000 / 6
                    // gives 166.
                    progressPart = screenWidth / (specialSectionV2Form.getFields().size() + (specialSectionV2Form.getConclusion_message_title().isEmpty() ? 1 : 2));
                    fl_special_sections_fragment_v2_progress_bar.setVisibility(View.VISIBLE);
                    ll_special_sections_fragment_v2_cancel_next.setVisibility(View.VISIBLE);
                    // Starts the field sequence at position 0, which also sets the bar to one step
                    // wide.
                    createFormField(0);
                }
            });
        } else {
            // Without an intro, the fields start at once, as after the intro's Continue click.
            b_special_sections_fragment_v2.setOnClickListener(submitOnClickListener);
            // Hidden with no animation here, so its translationY is still 0 when the end of the
            // sequence makes it visible again.
            b_special_sections_fragment_v2.setVisibility(View.GONE);
            progressPart = screenWidth / (specialSectionV2Form.getFields().size() + (specialSectionV2Form.getConclusion_message_title().isEmpty() ? 1 : 2));
            fl_special_sections_fragment_v2_progress_bar.setVisibility(View.VISIBLE);
            ll_special_sections_fragment_v2_cancel_next.setVisibility(View.VISIBLE);
            createFormField(0);
        }
    }

    /**
     * Shows the field at position, or the end of the sequence when position equals the field
     * count. The bar is updated first so it advances on every step, including the end.
     */
    private void createFormField(final int position) {
        updateV2ProgressBar(position);

        View field = null;
        if (position < specialSectionV2Form.getFields().size()) {
            SpecialSectionV2FormField specialSectionV2FormField = specialSectionV2Form.getFields().get(position);
            // Upper-casing with Locale.US keeps the conversion independent of the device language.
            // For example, "yes_no_field" maps to YES_NO_FIELD. Enum valueOf throws
            // IllegalArgumentException for a name with no matching constant.
            switch (SpecialSectionV2FieldType.valueOf(specialSectionV2FormField.getField_type().toUpperCase(Locale.US))) {
                case INPUT_FIELD:
                    field = v2FieldCreator.createV2InputField(specialSectionV2FormField);
                    break;
                case TEXT_AREA_FIELD:
                    // The multi-line flag combined with plain text lets the input grow into a text
                    // area.
                    field = v2FieldCreator.createV2InputField(specialSectionV2FormField, InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
                    break;
                case TEXT_SEPARATOR:
                    field = v2FieldCreator.createV2TextSeparatorField(specialSectionV2FormField);
                    break;
                case DATE_FIELD:
                    field = v2FieldCreator.createV2DateField(specialSectionV2FormField, getFragmentManager());
                    break;
                case DROPDOWN_FIELD:
                    field = v2FieldCreator.createV2DropdownField(specialSectionV2FormField);
                    break;
                case YES_NO_FIELD:
                    // Yes/no fields also get the position and the bottom bar and Next views, which
                    // the creator may use to advance on its own.
                    field = v2FieldCreator.createV2YesNoField(specialSectionV2FormField, position, fl_special_sections_fragment_v2_bottom_buttons, tv_special_sections_fragment_v2_next);
                    break;
                case EMAIL_FIELD:
                    field = v2FieldCreator.createV2InputField(specialSectionV2FormField, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case PHONE_FIELD:
                    field = v2FieldCreator.createV2InputField(specialSectionV2FormField, InputType.TYPE_CLASS_PHONE);
                    break;
                case CHECKBOX_FIELD:
                    field = v2FieldCreator.createV2CheckboxField(specialSectionV2FormField);
                    break;
                case WEBSITE_FIELD:
                    field = v2FieldCreator.createV2InputField(specialSectionV2FormField, InputType.TYPE_CLASS_TEXT);
                    break;
            }
            v2FormsViews.add(field);
            final View finalField = field;
            // The Next listener is replaced at every step, and each one captures its own position
            // and view, so a click always advances exactly one field from the current one.
            tv_special_sections_fragment_v2_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides the soft keyboard of whichever view has focus before moving on, so it
                    // does not cover the next screen.
                    View view = getBaseActivity().getCurrentFocus();
                    if (view != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Moves the current field above the top edge and removes it from the frame
                    // only when the animation ends.
                    finalField.animate().y(screenHeight * (-1)).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fl_special_sections_fragment_v2_content.removeView(finalField);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Called at once rather than in onAnimationEnd, so the next field fades in
                    // while the old one is still sliding out.
                    createFormField(position + 1);
                }
            });
        } else {
            // End of the fields: a non-empty conclusion title becomes a separator screen,
            // otherwise the bottom button is labelled Submit straight away.
            if (!specialSectionV2Form.getConclusion_message_title().isEmpty()) {
                field = v2FieldCreator.createV2TextSeparatorField(new SpecialSectionV2FormField(specialSectionV2Form.getConclusion_message_title(), specialSectionV2Form.getConclusion_message_description()));
            } else {
                b_special_sections_fragment_v2.setText(R.string.submit);
            }
            final View conclusionField = field;
            // Slides the Cancel/Next bar down over 250 ms and, once it is gone, brings the bottom
            // button back up into place.
            ll_special_sections_fragment_v2_cancel_next.animate().y(screenHeight).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ll_special_sections_fragment_v2_cancel_next.setVisibility(View.GONE);
                    b_special_sections_fragment_v2.setVisibility(View.VISIBLE);
                    b_special_sections_fragment_v2.animate().translationY(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // With a conclusion, the button first acts as Continue. Its click
                            // relabels it Submit, gives it the submit listener, slides the
                            // conclusion away, fills the last progress step and shows the final
                            // screen. Without one, that happens as soon as the button is in place.
                            if (conclusionField != null) {
                                b_special_sections_fragment_v2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        b_special_sections_fragment_v2.setText(R.string.submit);
                                        b_special_sections_fragment_v2.setOnClickListener(submitOnClickListener);
                                        conclusionField.animate().translationY(screenHeight * (-1)).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                                        // Example: four fields and a conclusion at 180 px per step
                                        // gives a width of 180 × (5 + 1) = 1080, the full screen
                                        // width.
                                        updateV2ProgressBar(position + 1);
                                        showFormsV2FinalScreen();
                                    }
                                });
                            } else {
                                updateV2ProgressBar(position + 1);
                                showFormsV2FinalScreen();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // field is null only at the end with no conclusion, so nothing is added then.
        if (field != null) {
            field.setAlpha(0);
            fl_special_sections_fragment_v2_content.addView(field);
            // Starts transparent and fades in over 2000 ms, twice ANIMATION_DURATION.
            field.animate().alpha(1).setDuration(2000);
        }
    }

    private void updateV2ProgressBar(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v_special_sections_fragment_v2_progress_bar.getLayoutParams();
        // Width covers steps 0 through position. For example, with progressPart 180, position 2
        // gives 540 px.
        lp.width = progressPart * (position + 1);
        v_special_sections_fragment_v2_progress_bar.setLayoutParams(lp);
    }

    /**
     * Empties and hides the step frame, shows the scroll view, and after 500 ms posts on the
     * handler made in onSuccess the runnable the creator returns for index 0 and the scroll
     * layout.
     */
    private void showFormsV2FinalScreen() {
        ll_special_sections_fragment_v2_cancel_next.setVisibility(View.GONE);
        fl_special_sections_fragment_v2_content.removeAllViews();
        fl_special_sections_fragment_v2_content.setVisibility(View.GONE);
        views.get(R.id.sv_special_sections_fragment_v2_scroll).setVisibility(View.VISIBLE);
        handler.postDelayed(v2FieldCreator.getNewShowFormsV2FinalScreenRunnable(0, views.getLinearLayout(R.id.ll_special_sections_fragment_v2_scroll)), 500);
    }

    @Override
    protected void setActions() {
        // Validates in field order and stops at the first failure, since the loop condition checks
        // isOkToSend; only one alert is shown and nothing is posted.
        submitOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOkToSend = true;
                // Gson's LinkedTreeMap keeps insertion order, so the posted keys follow field
                // order. The body has the shape {"section":{"properties":{...}}}.
                LinkedTreeMap<String, Object> properties = new LinkedTreeMap<>();

                for (int i = 0; i < formFields.size() && isOkToSend; i++) {
                    if (formFields.get(i) instanceof EditText) {
                        EditText et = (EditText) formFields.get(i);
                        // The widget's index is used as the field index, which relies on
                        // formFields having exactly one entry per form field in the same order.
                        SpecialSectionAbstractFormField formField = (SpecialSectionAbstractFormField) specialSectionForm.getFields().get(i);
                        if (formField.isRequired() && et.getText().length() == 0) {
                            isOkToSend = false;
                            showAlert(getString(R.string.you_should_write_something_in_the_field, formField.getName()));
                        } else {
                            properties.put(formField.getName(), et.getText().toString());
                        }
                    } else if (formFields.get(i) instanceof AppCompatSpinner) {
                        AppCompatSpinner dropdown = (AppCompatSpinner) formFields.get(i);
                        SpecialSectionAbstractFormField formField = (SpecialSectionAbstractFormField) specialSectionForm.getFields().get(i);
                        // getSelectedItem returns null only when the spinner has nothing selected,
                        // such as when it has no items.
                        if (formField.isRequired() && dropdown.getSelectedItem() == null) {
                            isOkToSend = false;
                            showAlert(getString(R.string.you_should_select_something_in_the_dropdown_menu, formField.getName()));
                        } else {
                            properties.put(formField.getName(), dropdown.getSelectedItem());
                        }
                    } else if (formFields.get(i) instanceof ArrayList) {
                        // A checkbox list maps position j to item j of the field. Example: field
                        // "Sports" with items 3 and 7 checked posts "Sports" as their names and
                        // "Sports_ids" as [3, 7].
                        ArrayList<CheckBox> checkboxList = (ArrayList<CheckBox>) formFields.get(i);
                        SpecialSectionV2FormField specialSectionV2FormField = specialSectionV2Form.getFields().get(i);
                        ArrayList<Integer> checkedCheckboxesIds = new ArrayList<>();
                        ArrayList<String> checkedCheckboxesNames = new ArrayList<>();
                        for (int j = 0; j < checkboxList.size(); j++) {
                            if (checkboxList.get(j).isChecked()) {
                                SpecialSectionFormFieldItem specialSectionFormFieldItem = specialSectionV2FormField.getItems().get(j);
                                checkedCheckboxesIds.add(specialSectionFormFieldItem.getId());
                                checkedCheckboxesNames.add(specialSectionFormFieldItem.getName());
                            }
                        }
                        if (specialSectionV2FormField.isRequired() && checkedCheckboxesIds.isEmpty()) {
                            isOkToSend = false;
                            showAlert(getString(R.string.you_should_check_at_least_one_checkbox_in_the_checkbox_list, specialSectionV2FormField.getName()));
                        } else {
                            properties.put(specialSectionV2FormField.getName(), checkedCheckboxesNames);
                            properties.put(specialSectionV2FormField.getName() + "_ids", checkedCheckboxesIds);
                        }
                    } else if (formFields.get(i) instanceof CustomCheckableImageView) {
                        // A checkable image is never treated as required and always posts "YES" or
                        // "NO".
                        properties.put(specialSectionV2Form.getFields().get(i).getName(), ((CustomCheckableImageView) formFields.get(i)).isChecked() ? "YES" : "NO");
                    }
                }

                if (isOkToSend) {
                    LinkedTreeMap<String, Object> requestBody = new LinkedTreeMap<>();
                    LinkedTreeMap<String, Object> section = new LinkedTreeMap<>();
                    section.put("properties", properties);
                    requestBody.put("section", section);

                    // Same prefix stripping as in init, applied to the form's own submit URL.
                    String postFormsUrlHash = specialSectionForm.getUrl().substring("http://www.svc.example/api".length() + 1);
                    RestClient.getApi().postSpecialSections(postFormsUrlHash, appInfo.getSchool().getToken(), requestBody, new CustomCallback<Object>(getBaseActivity()) {
                        @Override
                        public void onSuccess(Object response) {
                            // V1 shows the form's success message in a dialog that cannot be
                            // cancelled, and its OK button closes the activity. V2 closes at once,
                            // because its final screen has already been shown.
                            if (specialSectionV1Form != null) {
                                new AlertDialog.Builder(getBaseActivity()).setMessage(specialSectionV1Form.getSuccess_message()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getBaseActivity().finish();
                                    }
                                }).setCancelable(false).show();
                            } else {
                                getBaseActivity().finish();
                            }
                        }

                        @Override
                        public void onError(RetrofitError error) {

                        }
                    });
                }
            }
        };
        // The V1 submit button gets the same listener; the V2 button receives it later, during
        // setUpV2Forms and the conclusion step.
        views.get(R.id.b_special_sections_fragment_v1_submit).setOnClickListener(submitOnClickListener);
        // Cancel closes the activity without posting anything.
        tv_special_sections_fragment_v2_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });
    }

    /**
     * Adds the disclaimer first, then one widget per field of the three handled types, in field
     * order. The creator was given formFields and the V1 layout in onSuccess; the layout is made
     * visible only after every field is built.
     */
    private void setupV1Screen() {
        v1FieldCreator.createDisclaimerNote(specialSectionV1Form.getDisclaimer_note());
        for (SpecialSectionV1FormField field : specialSectionV1Form.getFields()) {
            switch (SpecialSectionFieldType.getSpecialSectionFieldType(field.getField_type())) {
                case TEXT_FIELD:
                    v1FieldCreator.createV1TextField(field);
                    break;
                case DROPDOWN_MENU:
                    v1FieldCreator.createDropdownField(field);
                    break;
                case TEXT_AREA:
                    v1FieldCreator.createV1TextArea(field);
                    break;
            }
        }
        ll_special_sections_fragment_v1.setVisibility(View.VISIBLE);
    }

    /**
     * A null button listener lets OK simply dismiss the dialog.
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(getBaseActivity()).setMessage(message).setPositiveButton("OK", null).show();
    }
}
