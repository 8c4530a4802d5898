package com.lorvebex.alphasharkbettingtips.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvebex.alphasharkbettingtips.R;
import com.lorvebex.sdk.helpers.AppUtils;
import com.lorvebex.sdk.storage.Tip;

import java.util.List;

public class GamesAdapter extends ArrayAdapter<Tip> {
    /**
     * Height in pixels of the spacer on row 0; a value of 0 or less gives no spacer.
     */
    int top_padding_px;

    public GamesAdapter(int top_padding_px, Context context, int resource, List<Tip> objects) {
        super(context, resource, objects);
        this.top_padding_px = top_padding_px;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.cell_game, null);
        }

        RelativeLayout padding_top = convertView.findViewById(R.id.padding_top);

        // Every other row resets its spacer to 0, because a recycled view may earlier have been
        // row 0.
        if (top_padding_px > 0 && position == 0) {
            setHeightPXForLayer(padding_top, top_padding_px);
        } else {
            setHeightPXForLayer(padding_top, 0);
        }

        Tip item = getItem(position);
        TextView tx_date, txt_buy, tx_date_top;

        tx_date = convertView.findViewById(R.id.tx_date);
        txt_buy = convertView.findViewById(R.id.txt_buy);
        tx_date_top = convertView.findViewById(R.id.tx_date_top);

        View parent_no_games = convertView.findViewById(R.id.parent_no_games);
        View parent_games = convertView.findViewById(R.id.parent_games);

        // A null title marks a placeholder row: it shows only the uppercased formatted time and
        // returns early.
        if (item.title == null) {
            tx_date_top.setText(item.formattedTime.toUpperCase());
            tx_date_top.setVisibility(View.VISIBLE);
            tx_date.setVisibility(View.GONE);
            parent_no_games.setVisibility(View.VISIBLE);
            parent_games.setVisibility(View.GONE);

            return convertView;
        } else {
            // The date is the text before the first space in time. For example, "d1 20:00"
            // following "d1 18:30" shares "d1", so the header is hidden.
            if (position == 0) {
                tx_date.setVisibility(View.VISIBLE);
            } else if (getItem(position).time.split(" ")[0].equalsIgnoreCase(getItem(position - 1).time.split(" ")[0])) {
                tx_date.setVisibility(View.GONE);
            } else {
                tx_date.setVisibility(View.VISIBLE);
            }
        }
        tx_date.setText(item.formattedTime.toUpperCase());

        tx_date_top.setVisibility(View.GONE);
        parent_no_games.setVisibility(View.GONE);
        parent_games.setVisibility(View.VISIBLE);

        TextView league, teams, scores, prediction, odd;
        league = convertView.findViewById(R.id.league);
        teams = convertView.findViewById(R.id.teams);
        scores = convertView.findViewById(R.id.scores);
        prediction = convertView.findViewById(R.id.prediction);
        odd = convertView.findViewById(R.id.odd);
        odd.setText(item.odd);
        if (!item.isObfuscated()) {
            prediction.setText(item.prediction);
        } else {
            prediction.setText("      ?      ");
        }

        // Each field is set inside its own try. A time without a space shows the league alone.
        try {
            teams.setText(item.title.replace(" - ", "\n"));
        } catch (Exception e) {
        }
        try {
            league.setText(item.league + " / " + item.time.split(" ")[1]);
        } catch (Exception e) {
            league.setText(item.league);
        }
        try {
            scores.setText(item.getScoreUpper().trim() + "\n" + item.getScoreLower().trim());
        } catch (Exception e) {
        }

        // An odd containing "push" in any case forces win to "2" and writes that back into the Tip
        // itself.
        String win = item.win;
        if (item.odd.toLowerCase().contains("push")) {
            item.win = "2";
            win = item.win;
        }

        // The value stays -1 when win is null or not a number, and -1 clears the icon; 1 shows
        // won, 0 lost and 2 push.
        int intWin = -1;
        try {
            intWin = Integer.parseInt(win);
        } catch (Exception e) {
        }
        ImageView img_won = convertView.findViewById(R.id.img_won);
        if (intWin != -1) {
            if (intWin == 1) {
                img_won.setImageResource(R.drawable.won);
            } else {
                if (intWin == 0) {
                    img_won.setImageResource(R.drawable.lost);
                } else {
                    if (intWin == 2) {
                        img_won.setImageResource(R.drawable.push);
                    }
                }
            }
        } else {
            img_won.setImageDrawable(null);
        }

        View parent_rombs_obf = convertView.findViewById(R.id.parent_rombs_obf);
        if (item.isObfuscated()) {
            parent_rombs_obf.setVisibility(View.VISIBLE);
        } else {
            parent_rombs_obf.setVisibility(View.GONE);
        }

        // The unlock text depends only on whether a "token" string is stored in this private
        // preferences file.
        SharedPreferences prefs = getContext().getSharedPreferences("fgwr4t6566678w", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            txt_buy.setText("Login in order to unlock VIP games");
        } else {
            // A price of 1 gives "1 credit" and a price of 3 gives "3 credits".
            if (item.price > 1) {
                txt_buy.setText("Unlock this match for " + item.price + " credits");
            } else {
                txt_buy.setText("Unlock this match for " + item.price + " credit");
            }
        }

        ImageView[] stars = new ImageView[]{
                convertView.findViewById(R.id.s1),
                convertView.findViewById(R.id.s2),
                convertView.findViewById(R.id.s3),
                convertView.findViewById(R.id.s4),
                convertView.findViewById(R.id.s5)};


        // The star string counts the filled stars out of five: "3" fills s1 to s3 and leaves s4
        // and s5 empty. A null value hides all five.
        if (item.star != null) {
            int goodStars = Integer.parseInt(item.star);
            for (int i = 0; i < 5; i++) {
                stars[i].setVisibility(View.VISIBLE);
                if (i < goodStars) {
                    stars[i].setImageResource(R.drawable.star);
                } else {
                    stars[i].setImageResource(R.drawable.star_empty);
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                stars[i].setVisibility(View.GONE);
            }
        }

        View rateView = convertView.findViewById(R.id.rateView);
        // The rate prompt shows only on rows whose rate is "3" and only until the rating flag is
        // saved.
        if ("3".equalsIgnoreCase(item.rate) && !AppUtils.getDidRate(getContext())) {
            rateView.setVisibility(View.VISIBLE);
            rateView.setOnClickListener(v -> {
                AppUtils.saveDidRate(getContext());
                AppUtils.rateUs(getContext());
                // The handler is created in the click callback, so the hide runs on the main
                // thread 5000 ms after the click.
                new Handler().postDelayed(() -> {
                    try {
                        rateView.setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                }, 5000);
            });
            rateView.findViewById(R.id.closeRate).setOnClickListener(v -> {
                rateView.setVisibility(View.GONE);
            });
        } else {
            rateView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setHeightPXForLayer(RelativeLayout padding_top, int top_padding_px) {
        // The cast needs padding_top's layout params to be LinearLayout.LayoutParams; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) padding_top.getLayoutParams();
        params.height = top_padding_px;
        padding_top.setLayoutParams(params);
    }

}
