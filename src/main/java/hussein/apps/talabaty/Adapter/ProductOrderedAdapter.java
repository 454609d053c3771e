/*
 * Supplies RecyclerView rows from a list of TopPicks, inflating product_card_view_ordered for each
 * entry. MyViewHolder caches the card's three image views and three text views when the row is
 * created. The number of rows follows the list size.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Model.TopPicks;
import hussein.apps.talabaty.R;

import java.util.ArrayList;

public class ProductOrderedAdapter extends RecyclerView.Adapter<ProductOrderedAdapter.MyViewHolder> {


    private Context context;
    /**
     * The caller's list, kept by reference; its size alone decides how many cards appear.
     */
    private ArrayList<TopPicks> topPicks;

    public ProductOrderedAdapter(Context context, ArrayList<TopPicks> topPicks) {
        this.context = context;
        this.topPicks = topPicks;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.product_card_view_ordered,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One card per TopPicks entry; an empty list gives no rows.
        return topPicks.size();
    }

    /**
     * Holds the card's image and text views, found by id once per inflated row so later binds do
     * not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView  newImg,productImg,OrderNowImg;
        TextView productName,productDescription,productPrice;

        MyViewHolder(@NonNull View itemView)
        {
            super(itemView);


            newImg = itemView.findViewById(R.id.newImg);
            productImg = itemView.findViewById(R.id.productImg);
            OrderNowImg = itemView.findViewById(R.id.OrderNowImg);
            productName = itemView.findViewById(R.id.productName);
            productDescription = itemView.findViewById(R.id.productDescription);
            productPrice = itemView.findViewById(R.id.productPrice);


        }
    }
}
