/*
 * Shows a delivery countdown for a product. bind downloads timer data for the product list id.
 * When that data carries a display type, setType fills the labels from localised keys built on
 * that type, and startCountdown updates the countdown text every second. When there is no display
 * type yet but the future remaining time is positive, a Handler repeats the download after that
 * delay and then does the same. cancelTimer stops the countdown and any pending repeat; timer,
 * handler and tickRunnable are the state these methods share.
 */
package com.norralix.android.shop.productdetails.viewholders;

import app.core.shared.data.utils.ViewUtils;
import app.core.shared.databinding.ViewPdpDeliveryTimerBinding;
import app.core.shared.shop.product.DeliveryTimerCallback;
import app.nn.framework.core.utils.LocalisedStrings;

import a0.b.a.c;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.norralix.android.R;
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer;
import com.norralix.android.shop.productdetails.model.PDPEvents;
import com.norralix.android.shop.productdetails.model.ProductDetails;

import java.util.concurrent.TimeUnit;

import v.g.f.a_2;

public class PdpDeliveryTimerView extends RelativeLayout {

    public ViewPdpDeliveryTimerBinding binding;
    /**
     * Latest downloaded timer data; startCountdown reads its display remaining time.
     */
    public PDPDeliveryTimer timer;
    public String timerType, countdownLabel;
    public CountDownTimer countDownTimer;
    public Handler handler;
    public Runnable tickRunnable;

    public PdpDeliveryTimerView(Context context) {
        super(context);
        inflateBinding(context);
    }

    public PdpDeliveryTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding(context);
    }

    public PdpDeliveryTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
    }

    public PdpDeliveryTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateBinding(context);
    }

    public final void inflateBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewPdpDeliveryTimerBinding.inflate(inflater,this,true);
    }

    /**
     * With removeStateTimer true the labels are set, but no countdown starts and showTimer is not
     * called.
     */
    public void bind(final ProductDetails productDetails, boolean removeStateTimer, final DeliveryTimerCallback showTimer) {

        ViewUtils.downloadTimer(productDetails.getProductListId(), timer -> {
            this.timer = timer;

            if (this.timer != null && this.timer.getDisplay() != null && !TextUtils.isEmpty(this.timer.getDisplay().getType())) {

                setType(this.timer);

                if (!removeStateTimer)
                    startCountdown(showTimer);

            } else {
                // With no display type, only a positive future remaining time schedules a repeat
                // download; otherwise nothing shown changes.
                if (this.timer != null && this.timer.getFuture() != null && this.timer.getFuture().getRemainingTime() > 0) {
                    if (this.timer.getDisplay() != null)
                        setType(this.timer);
                    handler = new Handler();
                    // The repeat downloads once; if the result still has no display type, no
                    // further repeat is scheduled.
                    tickRunnable = () -> ViewUtils.downloadTimer(productDetails.getProductListId(), timer1 -> {
                        this.timer = timer1;
                        if (this.timer != null && this.timer.getDisplay() != null && !TextUtils.isEmpty(this.timer.getDisplay().getType())) {

                            setType(this.timer);
                            if (!removeStateTimer)
                                startCountdown(showTimer);
                        }
                    });

                    // The future remaining time is passed directly as the delay, which postDelayed
                    // treats as milliseconds.
                    handler.postDelayed(tickRunnable, this.timer.getFuture().getRemainingTime());
                }
            }
        });

        // The click listener is attached straight away, whether or not the download has returned.
        binding.timerLayout.setOnClickListener(v -> c.getDefault().post(new PDPEvents.ClickDeliveryTimer()));
    }

    /**
     * Label keys are built by appending suffixes to the display type, so each type needs its own
     * first- and second-line strings; the second line is parsed as HTML.
     */
    private void setType(PDPDeliveryTimer timer) {
        timerType = timer.getDisplay().getType();
        binding.firstLineText.setText(LocalisedStrings.string(timerType +"FirstLineLabelText"));
        binding.secondLineText.setText(Html.fromHtml(LocalisedStrings.string(timerType +"SecondLineLabelText")));
        countdownLabel = LocalisedStrings.string(("CountdownTimerCountdownLabelText"));
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. Example: 3725 gives 1 hour, 2
     * minutes, 5 seconds. The hour uses the single format and the minutes the multiple one, and
     * hours above 0 select the hours-minutes template. A count of 0 or 1 takes the single format.
     */
    public final SpannableString formatCountdown(int val, String beforeText) {
        int hours = val / 3600,
            minutes = (val % 3600) / 60,
            seconds = val % 60;

        String multipleHoursFormat = LocalisedStrings.string("ProductDetailsCountdownMultipleHourFormat"),
                singleHourFormat = LocalisedStrings.string("ProductDetailsCountdownSingleHourFormat"),
                multipleMinutesFormat = LocalisedStrings.string("ProductDetailsCountdownMultipleMinuteFormat"),
                singleMinutesFormat = LocalisedStrings.string("ProductDetailsCountdownSingleMinuteFormat"),
                multipleSecondsFormat = LocalisedStrings.string("ProductDetailsCountdownMultipleSecondFormat"),
                singleSecondsFormat = LocalisedStrings.string("ProductDetailsCountdownSingleSecondFormat");

        String hourString = (hours > 1 ? multipleHoursFormat : singleHourFormat).replace("{HOURS}",String.valueOf(hours)),
                minuteString = (minutes > 1 ? multipleMinutesFormat : singleMinutesFormat).replace("{MINUTES}",String.valueOf(minutes)),
                secondString = (seconds > 1 ? multipleSecondsFormat : singleSecondsFormat).replace("{SECONDS}",String.valueOf(seconds));

        String type = hours > 0 ? LocalisedStrings.string("ProductDetailsCountdownHoursMinutesFormat") :
                minutes > 0 ? LocalisedStrings.string("ProductDetailsCountdownMinutesSecondsFormat") : LocalisedStrings.string("ProductDetailsCountdownSecondsFormat"),
            formattedString = type.replace("{HOURS}", hourString)
                .replace("{MINUTES}", minuteString)
                .replace("{SECONDS}",secondString);

        // Only the countdown part is coloured; beforeText keeps the default colour.
        SpannableString str = new SpannableString(beforeText + formattedString);
        str.setSpan(new ForegroundColorSpan(a_2.getColor(ViewUtils.AppContext(), R.color.textview_red)),
                beforeText.length(),str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public final void startCountdown(final DeliveryTimerCallback showTimer) {
        // The display remaining time is taken as seconds and converted to milliseconds, with a
        // tick every 1000 ms. onTick truncates to whole seconds. It needs timer and its display
        // non-null, which bind checks before calling.
        countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(timer.getDisplay().getRemainingTime()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int durationInSecs = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                binding.countdownText.setText(formatCountdown(durationInSecs, countdownLabel));
            }

            @Override
            public void onFinish() {}
        };

        countDownTimer.start();
        // showTimer is called right after each countdown starts.
        showTimer.showTimer();
    }


    /**
     * Each part is stopped only if it was created, so this can be called before bind's download
     * returns.
     */
    public void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (handler != null)
            handler.removeCallbacks(tickRunnable);
    }

}
