/*
 * Formats an order number string. With masking on, it keeps the first four characters and replaces
 * the rest; otherwise it splits the string into groups of four separated by spaces.
 */
package com.zaltelio.android.module.bussiness;

public class OrderUtils {
 public static String orderCoverage(String value,boolean isCoverage){
     if(value!=null && isCoverage){
         int length=value.length();
         // Strings of four characters or fewer are returned unchanged, even with masking on.
         if(length>4){
             value=value.substring(0,4)+ "****************";
         }
     }
     else {
         // A null value also goes here, even with masking on, and orderForm returns null for it.
         value=orderForm(value);
     }
     return value;
 }

    public static String  orderForm(String value){
        if (value!=null){
            StringBuilder builder=new StringBuilder(value);
            int length=builder.length();
            System.out.println(length);
            if(length>4){
                // For "1234567890" (length 10, step 2, remainder 2), a space goes in at 8, then at
                // 4, giving "1234 5678 90". Inserting from the back keeps the earlier indexes
                // correct.
                int step = length/4;
                int finalRemainder = length%4;
                if(finalRemainder!=0){
                    builder.insert(length-finalRemainder, " ");
                }
                for(int i=step-1;i>0;i--){
                    System.out.println(i*4);
                    builder.insert(i*4, " ");
                }
                value=builder.toString();
            }
        }
        else
            value=null;

        return value;
    }
}
