package app.validation;

import com.galnonix.payment.domain.UseCaseError;

import g.f.a.a_2;
import g.f.b.l;
import g.g_2;
import g.h_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Validator<T> {
   // rules are created lazily on first use
   public final g_2 rules;

   public final List<UseCaseError> validate(final T param) {
      List<UseCaseError> rulesToUse = new ArrayList<>();
      final Iterator iterator = ((List)this.rules.getValue()).iterator();

      while(iterator.hasNext()) {
         UseCaseError error = ((ValidationRule)iterator.next()).validate(param);
         if (error != null) {
            rulesToUse.add(error);
         }
      }

      return rulesToUse;
   }

   public abstract List<ValidationRule<T>> createRules();

   public Validator() {
      this.rules = h_2.a(new RulesLoader());
   }

   private final class RulesLoader extends l implements a_2 {

      @Override
      public Object invoke() {
         return Validator.this.createRules();
      }

      RulesLoader() {
         super(0);
      }
   }

}
