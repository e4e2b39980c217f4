/*
 * Shows a single help page. newInstance packs the text, image and page index into the fragment's
 * arguments, and onCreate reads them back. onCreateView inflates the page layout, and
 * onViewCreated fills in the image and text. Arguments are saved with fragment state, so a
 * fragment the framework re-creates shows the same content.
 */
package com.taldario.game.sudoku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.R;

public class SudokuGameHelpFragment extends Fragment {
    private static final String PAGE = "page";
    private static final String IMAGE = "image";
    private static final String TEXT = "text";

    private int mPage;
    private String mImage;
    private String mText;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; content is
     * supplied through newInstance.
     */
    public SudokuGameHelpFragment() {
    }

    public static SudokuGameHelpFragment newInstance(String text, String image, int page) {
        SudokuGameHelpFragment sampleSlide = new SudokuGameHelpFragment();
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        args.putString(IMAGE, image);
        args.putInt(PAGE, page);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(PAGE);
        mText = getArguments().getString(TEXT);
        mImage = getArguments().getString(IMAGE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.sudoku_game_help_fragment, container, false);
        // The page index is stored as the root view's tag.
        view.setTag(mPage);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView textview = (TextView) view.findViewById(R.id.text);
        try {
            // Glide loads mImage into the image view asynchronously. An exception while starting
            // the load is swallowed, so the text still appears.
            Glide.with(img).load(mImage).into(img);
        } catch (Exception e) {
        }
        textview.setText(mText);
    }
}
