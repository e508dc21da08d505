/*
 * Shows a full-screen rewarded video ad as a dialog that cannot be cancelled: a muted ExoPlayer
 * plays a media source taken from MediaSourseInstance, while a bottom bar with the ad's logo,
 * title, text and action label opens the ad's link. Two timers start as soon as the view is built:
 * a countdown that reveals the close icon, and a pausable Hourglass whose remaining seconds drive
 * both the on-video counter and the pause panel's reminder text. Tapping close pauses the video
 * and the hourglass and shows a panel to quit or continue; when playback ends, the player callback
 * shows a finish panel instead. Closing the finish panel dismisses the dialog and posts a
 * gift-code request, and the result opens one of three result dialogs on the host activity.
 * Lifecycle methods pause and resume the player and the hourglass, prepare the player in onStart
 * or onResume depending on API level, and release it in onDestroy.
 */
package galvitra.ads.android.sdk.component.factory.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ankushgrover.hourglass.Hourglass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import galvitra.ads.android.sdk.R;
import galvitra.ads.android.sdk.component.callback.GetGiftcodeCallbackImpl;
import galvitra.ads.android.sdk.component.factory.popupfactory.BasePopUp;
import galvitra.ads.android.sdk.component.model.networkmodel.Data;
import galvitra.ads.android.sdk.component.model.networkmodel.GiftcodeFromRewardModel;
import galvitra.ads.android.sdk.component.network.Repo;
import galvitra.ads.android.sdk.component.util.ImageHelper;
import galvitra.ads.android.sdk.component.util.MediaSourseInstance;
import galvitra.ads.android.sdk.component.util.ScreenUtil;
import galvitra.ads.android.sdk.component.view.TimerView;

import retrofit2.Call;

public class PopupAdsRewardVideo extends BasePopUp implements Player.EventListener {
    private static final String TAG = PopupAdsRewardVideo.class.getSimpleName();
    /**
     * Created in initPlayer and set to null by releasePlayer, so code outside initPlayer's own
     * guards assumes it exists between onCreateView and onDestroy.
     */
    public PlayerView playerView;
    public SimpleExoPlayer player;
    private MediaSource mediaSource;
    private FrameLayout mFrameLayout;
    private RelativeLayout mButtonDownload;
    private ImageView mImageIcon;
    private TextView mTvContent;
    private TextView mTvTitle;
    private TextView mTv_Download;
    /**
     * Link opened by goToStore, taken from cta0 in onCreateView; it stays null when that step
     * finds no link or throws.
     */
    private String mAction;
    private FrameLayout layout_countdown_reward_ads;
    private TextView text_countdown_reward;
    private TextView text_countdown_finish_video_reward;
    private ImageView img_close_reward;
    private ImageView img_mute_reward_ads;
    private ImageView img_unmute_reward_ads;
    private RelativeLayout frame_layout_pause;
    private RelativeLayout frame_layout_reward_finish;
    private ImageView image_icon_reward_finish;
    private ImageView btn_close_reward_finish;
    private TextView text_time_amount_reminding;
    private Button btn_off_reward_ads;
    private Button btn_continue_reward_ads;
    private Button btn_playnow_reward_ads;
    private TextView tv_description_reward_finish;
    private TextView tv_title_reward_finish;
    private LinearLayout layout_text_countdown_finish_video;
    /**
     * Shared by the close and continue buttons, onPause and onResume, so every pause of the video
     * also pauses the waiting countdown and every resume restarts it.
     */
    Hourglass hourglass;
    /**
     * Receives whole remaining seconds from the hourglass on each tick and writes them into the
     * pause panel: a plain "Ns" in landscape, a sentence with the number highlighted in portrait.
     */
    TimeAmountRemind timeAmountRemind = new TimeAmountRemind() {
        @Override
        public void getTimeAmount(int time) {
            if (ScreenUtil.isLandScape(getActivity())) {
                text_time_amount_reminding.setText(time + "s");
            } else {
                String timereward = "Xem thêm " + time + "s \nđể nhận phần quà hấp dẫn";

                SpannableString spannableString = new SpannableString(timereward);

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // The span covers indices 9 to 11, just after the nine-character prefix. For time
                // 30 that is "30s", shown red and bold; for time 5 it is "5s" plus the following
                // space; for a three-digit time only the digits are covered.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 9, 12,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(boldSpan, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                text_time_amount_reminding.setText(spannableString);
            }

        }
    };
    private View view;
    /**
     * Set by onPause and onStop and never cleared; onResume reads it to tell a return from the
     * background apart from the first resume.
     */
    boolean isStop = false;
    boolean isClick = false;

    /**
     * Callback fed with whole seconds by the hourglass tick.
     */
    interface TimeAmountRemind {
        void getTimeAmount(int time);
    }

    /**
     * Full screen with no title, matching the parent in both directions and not closable by back
     * or outside touch, so only the panel buttons end the ad. requestFeature has to run here,
     * before the dialog gets its content, or Android rejects it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "PopUpAdsDialogVideo: onCreate");
        // DialogFragment applies the style when it builds the dialog, so it must be set here,
        // before onCreateDialog runs.
        setStyle(STYLE_NO_TITLE, R.style.FullDialogStyle);
        this.setCancelable(false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViewVideo looks up playerView and the sound icons, which
        // initPlayer and the listeners below use, and it also starts both timers as soon as the
        // view exists, before any video plays.
        view = inflater.inflate(R.layout.popup_reward_video, container, true);
        initViewVideo(view);
        initBottomViewInVideo(view);
        initViewFinish(view, data, getActivity());
        initPlayer();

        // The mute icon is shown while the sound is off; tapping it gives the player a non-zero
        // volume and swaps in the unmute icon, and the unmute icon below does the reverse.
        img_mute_reward_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click mute reward ads");
                if (player != null) player.setVolume(100f);
                img_mute_reward_ads.setVisibility(View.GONE);
                img_unmute_reward_ads.setVisibility(View.VISIBLE);
            }
        });
        img_unmute_reward_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click unmute reward ads");
                if (player != null) player.setVolume(0f);
                img_unmute_reward_ads.setVisibility(View.GONE);
                img_mute_reward_ads.setVisibility(View.VISIBLE);
            }
        });
        // Any exception here, such as a missing cta0Action, is only printed and leaves mAction
        // unset, so goToStore then finds no link.
        try {
            if (data.getMetaData().getCta0() != null && data.getMetaData().getCta0().getLink() != null) {
                mTv_Download.setText(cta0Action.getLabel());
                mAction = data.getMetaData().getCta0().getLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    private void initBottomViewInVideo(View view) {
        mButtonDownload = view.findViewById(R.id.btn_download);
        mImageIcon = view.findViewById(R.id.image_small_content);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTv_Download = view.findViewById(R.id.tv_download);

        // The download button shows only when cta0 exists and has a label; otherwise it is hidden.
        if (data.getMetaData().getCta0() != null) {
            if (data.getMetaData().getCta0().getLabel() != null) {
                mButtonDownload.setVisibility(View.VISIBLE);
            } else {
                mButtonDownload.setVisibility(View.GONE);
            }
        } else {
            mButtonDownload.setVisibility(View.GONE);
        }

        mTv_Download.setText(data.getMetaData().getCta0() != null && data.getMetaData().getCta0().getLabel() != null ? data.getMetaData().getCta0().getLabel() : "");
        mTvContent.setText(data.getMetaData().getShortDescription().getData() != null ? data.getMetaData().getShortDescription().getData() : "");
        mTvTitle.setText(data.getMetaData().getShortTitle().getData() != null ? data.getMetaData().getShortTitle().getData() : "");
        // The logo loads asynchronously into a SimpleTarget, so the icon stays empty until Glide
        // delivers the bitmap; ImageHelper then rounds it using the value 28.
        Glide.with(getActivity())
                .asBitmap()
                .load(data.getMetaData().getLogoImage().getData() != null ? data.getMetaData().getLogoImage().getData() : "")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (ScreenUtil.isLandScape(getActivity())) {
                            mImageIcon.setImageBitmap(ImageHelper.getRoundedCornerBitmap(resource, ImageHelper.getCornerPixel(resource, 28)));
                        } else {
                            mImageIcon.setImageBitmap(ImageHelper.getRoundedCornerBitmap(resource, ImageHelper.getCornerPixel(resource, 28)));
                        }
                    }
                });

        // The button, title, text and logo all lead to the same goToStore call.
        mButtonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStore();
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStore();
            }
        });
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStore();
            }
        });
        mImageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStore();
            }
        });
    }

    private void initViewVideo(View view) {

        playerView = view.findViewById(R.id.reward_video_view);
        mFrameLayout = view.findViewById(R.id.frame_reward_ads);
        // A transparent shutter and kept content leave the last frame visible instead of a black
        // surface when the player is reset or swapped.
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setKeepContentOnPlayerReset(true);
        img_mute_reward_ads = view.findViewById(R.id.img_mute_reward_ads);

        img_unmute_reward_ads = view.findViewById(R.id.img_unmute_reward_ads);
        text_countdown_finish_video_reward = view.findViewById(R.id.text_countdown_finish_video_reward);
        layout_text_countdown_finish_video = view.findViewById(R.id.layout_text_countdown_finish_video);
        layout_countdown_reward_ads = view.findViewById(R.id.layout_countdown_reward_ads);
        // Initial state: the countdown is shown and the close icon stays hidden until the
        // countdown finishes.
        layout_countdown_reward_ads.setVisibility(View.VISIBLE);
        img_close_reward = view.findViewById(R.id.img_close_reward);
        img_close_reward.setVisibility(View.GONE);
        text_countdown_reward = view.findViewById(R.id.text_countdown_reward);
        TimerView timerView = view.findViewById(R.id.timer_view_reward);
        // The TimerView and the CountDownTimer below both start from the same countdown-off value,
        // in seconds.
        timerView.start(data.getCountdownOff().getValue());

        frame_layout_pause = view.findViewById(R.id.frame_layout_pause);

        // Runs value × 1000 ms with 1 s ticks; onTick shows whole seconds by integer division, so
        // 4999 ms shows 4. It is not paused with the video, so the close icon appears on schedule
        // even while the pause panel shows.
        new CountDownTimer(data.getCountdownOff().getValue() * 1000, 1000) {
            @Override
            public void onTick(long l) {
                text_countdown_reward.setText(" " + (l / 1000));
            }

            @Override
            public void onFinish() {
                img_close_reward.setVisibility(View.VISIBLE);
                layout_countdown_reward_ads.setVisibility(View.GONE);
            }
        }.start();

        // The waiting time must be a decimal integer string; anything else makes parseInt throw
        // out of onCreateView.
        int timeWait = Integer.parseInt(data.getMetaData().getWaitingTime().getData());
        // Counts timeWait × 1000 ms and can be paused and resumed. For a waiting time of 15, the
        // ticks show 15s, 14s and so on, and the finish hides the on-video counter.
        hourglass = new Hourglass(timeWait * 1000, 1000) {

            @Override
            public void onTimerTick(long timeRemaining) {
                Log.d(TAG, "timeRemaining " + timeRemaining);
                text_countdown_finish_video_reward.setText((timeRemaining / 1000) + "s ");
                // The cast applies before the division, which gives the same seconds as long as
                // the milliseconds fit in an int.
                timeAmountRemind.getTimeAmount((int) timeRemaining / 1000);
            }

            @Override
            public void onTimerFinish() {

                layout_text_countdown_finish_video.setVisibility(View.GONE);
            }
        };
        hourglass.setInterval(1000);
        hourglass.startTimer();

        // Closing only pauses: the video, playback and hourglass stop and the pause panel with
        // quit and continue replaces all on-video controls.
        img_close_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click to close ");
                playerView.onPause();
                player.setPlayWhenReady(false);
                hourglass.pauseTimer();
                frame_layout_pause.setVisibility(View.VISIBLE);
                img_close_reward.setVisibility(View.GONE);
                img_unmute_reward_ads.setVisibility(View.GONE);
                img_mute_reward_ads.setVisibility(View.GONE);
                layout_text_countdown_finish_video.setVisibility(View.GONE);
            }
        });


    }

    /**
     * The data parameter shadows the field; the only caller passes that field. The activity is
     * captured by the gift-code callbacks so they can show dialogs after this one is dismissed.
     */
    private void initViewFinish(View view, Data data, Activity activity) {
        frame_layout_reward_finish = view.findViewById(R.id.frame_layout_reward_finish);
        image_icon_reward_finish = view.findViewById(R.id.image_icon_reward_finish);
        btn_close_reward_finish = view.findViewById(R.id.btn_close_reward_finish);
        btn_playnow_reward_ads = view.findViewById(R.id.btn_playnow_reward_ads);
        tv_description_reward_finish = view.findViewById(R.id.tv_description_reward_finish);
        tv_title_reward_finish = view.findViewById(R.id.tv_title_reward_finish);

        // The dialog is dismissed first and the gift-code request posted afterwards, with the
        // event and raa ids; its outcome never returns to this fragment.
        btn_close_reward_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

                Log.d(TAG, "Close Reward Finish");
                GetGiftcodeCallbackImpl callbackImpl = new GetGiftcodeCallbackImpl<GiftcodeFromRewardModel>() {
                    @Override
                    public void onSuccess(GiftcodeFromRewardModel giftcodeFromRewardModel) {
                        Log.d(TAG, "Show dialog giftcode");
                        // A successful response opens ResultRewardItem with the returned model.
                        FragmentManager fm = activity.getFragmentManager();
                        ResultRewardItem reward_item = ResultRewardItem.newInstance(giftcodeFromRewardModel);
                        reward_item.show(fm, "fragment_alert");
                    }

                    @Override
                    public void onError(int code, String message, String desc) {
                        Log.d(TAG, "Show dialog error");

                        // A server-reported error opens ResultRewardErrorOne with the description
                        // and message.
                        FragmentManager fm = activity.getFragmentManager();
                        ResultRewardErrorOne reward_item = ResultRewardErrorOne.newInstance(desc, message);
                        reward_item.show(fm, "fragment_error_one");
                    }

                    @Override
                    public void onFail(Call<GiftcodeFromRewardModel> call) {
                        Log.d(TAG, "Show dialog error");
                        // A failed call opens ResultRewardErrorTwo; any exception while showing it
                        // is printed.
                        try {
                            FragmentManager fm = activity.getFragmentManager();
                            ResultRewardErrorTwo reward_error = ResultRewardErrorTwo.newInstance("Error Two");
                            reward_error.show(fm, "fragment_error_two");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                Repo.getRePo().postGetGiftcode(callbackImpl, data.getEventId(), data.getRaaId());
            }
        });
        text_time_amount_reminding = view.findViewById(R.id.text_time_amount_reminding);
        btn_off_reward_ads = view.findViewById(R.id.btn_off_reward_ads);
        btn_continue_reward_ads = view.findViewById(R.id.btn_continue_reward_ads);
        // Quitting from the pause panel dismisses without requesting a gift code.
        btn_off_reward_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Reverses the close click: playback, timer and controls come back, the sound icon as the
        // volume stands.
        btn_continue_reward_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerView.onResume();
                player.setPlayWhenReady(true);
                hourglass.resumeTimer();
                frame_layout_pause.setVisibility(View.GONE);
                img_close_reward.setVisibility(View.VISIBLE);
                // Non-zero volume means sound is on, so the unmute icon shows; at zero the mute
                // icon shows.
                img_unmute_reward_ads.setVisibility(player.getVolume() > 0 ? View.VISIBLE : View.GONE);
                img_mute_reward_ads.setVisibility(player.getVolume() > 0 ? View.GONE : View.VISIBLE);
                layout_text_countdown_finish_video.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and above the player is prepared in the first onStart. On API 23 and below, or
        // when no player exists yet, onResume does it instead.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Returns early with no activity. It creates the player only once, attaches it to playerView
     * and registers this fragment for state changes; every call then sets the volume to zero, so
     * each new or re-initialized player starts muted.
     */
    private void initPlayer() {
        if (getActivity() == null) return;
        try {
            if (player == null) {
                player = ExoPlayerFactory.newSimpleInstance(getActivity());
                playerView.setPlayer(player);
                player.addListener(this);
            }
            player.setVolume(0f);
        } catch (Exception e) {
            System.out.println("can not initalize, Player view is null");
        }

        Log.i("galvitra.ads.android.sdk.component", "PopUpAdsDialogVideo: initPlayer");
    }

    synchronized private void initializePlayer() {
        // The media source is built and the player prepared once, on the main thread. Any
        // exception there is caught and only printed.
        if (mediaSource != null) return;
        // A null source leaves mediaSource null, so the guard above lets a later onStart or
        // onResume call try again.
        mediaSource = buildMediaSource();
        try {
            if (mediaSource != null) {
                // Creates the player first if onDestroy or a failed initPlayer left none.
                if (player == null) initPlayer();
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
            Log.i("galvitra.ads.android.sdk.component", "PopUpAdsDialogVideo: initializePlayer" + mediaSource.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops playback and the hourglass whenever the dialog leaves the foreground and marks isStop
     * so onResume restarts the hourglass.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        isStop = true;
        hourglass.pauseTimer();
        player.setPlayWhenReady(false);
        playerView.onPause();
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "aaaaaaaa onResume " + isClick);
        super.onResume();

        // While the pause or finish panel shows, the video and the hourglass stay stopped.
        if (frame_layout_pause.getVisibility() == View.VISIBLE || frame_layout_reward_finish.getVisibility() == View.VISIBLE) {
            return;
        }
        // The timer is resumed only after onPause has run. The first onResume therefore leaves
        // alone the hourglass that initViewVideo already started.
        if (isClick || isStop) {
            hourglass.resumeTimer();
        }
        // Playback resumes only when neither panel is showing, because of the early return above.
        player.setPlayWhenReady(true);
        playerView.onResume();

        // API 23 and below, or a missing player, goes through the full setup here;
        // initializePlayer still prepares the media source only once.
        if ((Util.SDK_INT <= Build.VERSION_CODES.M) || (player == null)) {
            initPlayer();
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }

        // Hides the finish panel. initFrameFinishVideo shows it when playback ends.
        handleViewStatePlay();
    }

    /**
     * Returns null instead of throwing when MediaSourseInstance fails, and the failure is only
     * printed.
     */
    private MediaSource buildMediaSource() {
        MediaSource mediaSource = null;
        try {
            mediaSource = MediaSourseInstance.getInstance().getVideoSource();

        } catch (Exception e) {
            System.out.println("Media sourse is null");
        }

        return mediaSource;
    }


    /**
     * On API 24 and above the view is paused here, matching the onResume call in onStart; below
     * that, onPause handles it.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "aaaaaaaa onStop");
        isStop = true;
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
        }

    }

    /**
     * Each time playback reaches STATE_ENDED, the finish panel is built and shown.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("Exodebug", "onPlayerStateChanged" + playWhenReady + "/" + playbackState);
        if (playbackState == Player.STATE_ENDED) {
            initFrameFinishVideo();
        }
    }

    private void handleViewStatePlay() {
        if (getActivity() == null) return;
        frame_layout_reward_finish.setVisibility(View.GONE);
    }

    /**
     * Seeks 4 s back from the end so a late frame of the video stays behind the finish panel; a
     * 30000 ms video lands at 26000 ms. Playback stops, the panel gets the same title, text,
     * action label and logo as the bottom bar, and the on-video controls are hidden. Any exception
     * is printed, and the panel may then be left half filled.
     */
    private void initFrameFinishVideo() {
        try {
            Log.d(TAG, "end video");
            player.seekTo(player.getDuration() - 4000);
            playerView.onPause();
            player.setPlayWhenReady(false);
            tv_title_reward_finish.setText(data.getMetaData().getShortTitle().getData() != null ? data.getMetaData().getShortTitle().getData() : "");
            frame_layout_reward_finish.setVisibility(View.VISIBLE);
            tv_description_reward_finish.setText(data.getMetaData().getShortDescription().getData() != null ? data.getMetaData().getShortDescription().getData() : "");
            btn_playnow_reward_ads.setText(data.getMetaData().getCta0() != null && data.getMetaData().getCta0().getLabel() != null ? data.getMetaData().getCta0().getLabel() : "");
            Glide.with(getActivity())
                    .asBitmap()
                    .load(data.getMetaData().getLogoImage().getData() != null ? data.getMetaData().getLogoImage().getData() : "")
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (ScreenUtil.isLandScape(getActivity())) {
                                // Same Glide flow as the bottom bar logo, rounded with the value
                                // 24.
                                image_icon_reward_finish.setImageBitmap(ImageHelper.getRoundedCornerBitmap(resource, ImageHelper.getCornerPixel(resource, 24)));
                            } else {
                                image_icon_reward_finish.setImageBitmap(ImageHelper.getRoundedCornerBitmap(resource, ImageHelper.getCornerPixel(resource, 24)));
                            }
                        }
                    });

            btn_playnow_reward_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToStore();
                }
            });
            img_close_reward.setVisibility(View.GONE);
            img_unmute_reward_ads.setVisibility(View.GONE);
            img_mute_reward_ads.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens mAction with ACTION_VIEW in a new task. A null link, no matching app or a detached
     * fragment throws, and the exception is only printed.
     */
    private void goToStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(Uri.parse(mAction));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        releasePlayer();

    }

    /**
     * Setting the field to null after release lets initPlayer create a fresh player if it is asked
     * again.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Shows the ad frame 400 ms after loading starts; nothing here hides it again when loading
     * stops.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            mFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
            }, 400);
        }
    }
}
