/*
 * Builds a bare ListView, starts the request at once, and fills the list when the answer arrives.
 * The url comes only through the arguments set by newInstance. Each parsed row is an array: the
 * first two entries form the row text, and a third entry of "1" marks the programme on air.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's programmes of the day ("start theme" rows from its url); the one on air is checked.
 */
public class ModMixMediaStyle3ProgramFragment extends Fragment {
    private ListView listView;

    /**
     * Arguments keep the url across recreation, which a constructor field would not.
     */
    public static ModMixMediaStyle3ProgramFragment newInstance(String url) {
        ModMixMediaStyle3ProgramFragment fragment = new ModMixMediaStyle3ProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // requireArguments throws unless arguments were set, as newInstance does. The error
        // listener is null, so a failed request leaves the list empty.
        DataRequestUtil.getInstance(getContext()).request(requireArguments().getString("url"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!isAdded()) {
                    return;
                }
                List<String[]> programs = MixMediaJsonParse.getProgramData(json);
                List<String> rows = new ArrayList<>();
                int now = -1;
                for (int i = 0; i < programs.size(); i++) {
                    // For example, {"08:00","News","0"} becomes "08:00  News", with two spaces.
                    rows.add(programs.get(i)[0] + "  " + programs.get(i)[1]);
                    if ("1".equals(programs.get(i)[2])) {
                        // If several rows are marked "1", the last one wins. With none, now stays
                        // -1 and nothing is checked.
                        now = i;
                    }
                }
                // Single-choice rows show a radio button, and with CHOICE_MODE_SINGLE,
                // setItemChecked marks exactly one.
                listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, rows));
                if (now >= 0) {
                    listView.setItemChecked(now, true);
                }
            }
        }, null);
        return listView;
    }
}
