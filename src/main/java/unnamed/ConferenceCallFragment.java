/*
 * Shows the numbers of the active call's conference participants in a translucent, untitled
 * dialog, with a count and a vertical list. onCreateView inflates the layout and keeps it as
 * contentView, and onViewCreated then wires it up. The content view gets a click listener, the
 * participant numbers come from the active call's child numbers, and the count and list are
 * filled. The numbers are then handed to DelegatingCallActionHandler with this fragment as the
 * participant callback. A tap on the content view and the adapter's handset click both lead to
 * animateOut.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.callinitializer.IconResources;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import java.util.LinkedList;
import java.util.List;

public class ConferenceCallFragment extends FadingDialogFragment implements View.OnClickListener, ParticipantCallback, ConferenceListAdapter.OnHandsetClickListener {
    private List<String> participants;
    private RecyclerView recyclerView;
    private ConferenceListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(IconResources.layout.conference_call_list_fragment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadeIn(view);
    }

    /**
     * Relies on contentView from onCreateView, so it runs only from onViewCreated.
     */
    private void fadeIn(View view) {
        contentView.setOnClickListener(this);
        recyclerView = view.findViewById(IconResources.id.conference_call_people_list);
        TextView peopleNumberView = view.findViewById(IconResources.id.conference_call_people_number);

        participants = CallManager.getInstance().getActiveCall().getChildNumbers();
        peopleNumberView.setText(String.valueOf(participants.size()));
        populateList();

        // Runs after populateList, so adapter and recyclerView are already set before any callback
        // reaches this fragment.
        DelegatingCallActionHandler.getInstance().loadConferenceParticipants(view.getContext(), participants, this);
    }

    private void populateList() {
        // Every entry starts with its flag false, and the adapter gets this new LinkedList rather
        // than the participants list itself.
        LinkedList<FlaggedText> list = new LinkedList<>();
        for (int i = 0; i < participants.size(); i++) {
            list.add(new FlaggedText(false, participants.get(i)));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConferenceListAdapter(getContext(), list);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHandsetClick() { animateOut(); }

    @Override
    public void onClick(View view) {
        animateOut();
    }
}
