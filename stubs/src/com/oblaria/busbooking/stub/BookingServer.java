/*
 * Stand-in for the booking server that the app talks to (api/ApiInterface.java, and
 * api/ApiInterfaces.java for its config). The real server can't be had here, so this small HTTP
 * server answers the same calls on this machine: the booking calls under /api/, the config call
 * under /config/. It works on its own data file (stubs/data/booking-data.json) and keeps holds,
 * bookings, cancellations and wallet movements in memory while it runs. Nothing can be sent from
 * here, so SMS and email go to a file in its outbox. README.md says how to start it.
 */
package com.oblaria.busbooking.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BookingServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final Duration HOLD = Duration.ofMinutes(10);
    static final int MAX_SEATS = 6;

    final Gson gson = new Gson();
    final Data data;
    final HttpServer server;
    final Path outbox = Paths.get(System.getProperty("busbooking.outbox", System.getProperty("java.io.tmpdir") + "/busbooking-outbox"));
    final List<String> tokens = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Ticket> tickets = new LinkedHashMap<>();
    int nextPnr = 1001;
    int nextUser = 1;

    /**
     * Starts on the port of the setting busbooking.port (8080 by default; 0 takes a free one).
     */
    public static void main(String[] args) throws IOException {
        BookingServer server = new BookingServer(Integer.parseInt(System.getProperty("busbooking.port", "8080")));
        System.out.println("Booking server stand-in at http://localhost:" + server.port() + "/");
    }

    public BookingServer(int port) throws IOException {
        data = gson.fromJson(new InputStreamReader(BookingServer.class.getResourceAsStream("/booking-data.json"), StandardCharsets.UTF_8), Data.class);
        addUser("", data.guest.name, data.guest.mobile, data.guest.email);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- the data file and what is kept in memory

    static class Data {
        String starting_balance;
        Person guest;
        List<Place> locations, operators;
        Map<String, Layout> layouts;
        List<Rule> policy;
        List<Departure> departures;
    }

    static class Person {
        String name, mobile, email;
    }

    static class Place {
        String id, name, code, time;
    }

    static class Layout {
        List<String> lower = new ArrayList<>(), upper = new ArrayList<>(), female = new ArrayList<>();
    }

    static class Rule {
        int hours, percent;
        String text;
    }

    static class Departure {
        String origin, destination, operator, layout, time, duration, fare;
        boolean ac;
        List<Place> boarding, dropping;
    }

    static class Seat {
        String id, type, direction;
        int row, column, deck;
        boolean female;
    }

    static class User {
        String id, name, mobile, email;
        BigDecimal balance;
        List<Movement> movements = new ArrayList<>();
    }

    static class Movement {
        LocalDateTime at;
        String particular;
        BigDecimal amount;
    }

    static class Passenger {
        String seat, name, gender;
        boolean primary, cancelled;
    }

    static class Ticket {
        String pnr, operatorPnr, user, boardId, dropId, mobile, email;
        Trip trip;
        List<Passenger> passengers = new ArrayList<>();
        boolean booked;
        LocalDateTime heldAt;
    }

    /**
     * One departure on one day. Its Id (the app's selected_bus_id and block's book_id) and its
     * SeatLayoutId are both made of the departure's number and the day.
     */
    class Trip {
        final int number;
        final LocalDate day;
        final Departure departure;

        Trip(int number, LocalDate day) {
            if (number < 0 || number >= data.departures.size()) {
                throw new Refused("Unknown bus");
            }
            this.number = number;
            this.day = day;
            this.departure = data.departures.get(number);
        }

        long id() {
            return day.toEpochDay() * 100 + number;
        }

        long layoutId() {
            return number * 100000L + day.toEpochDay();
        }

        LocalDateTime departsAt() {
            return day.atTime(LocalTime.parse(departure.time, CLOCK));
        }

        BigDecimal fare() {
            return new BigDecimal(departure.fare).setScale(2, RoundingMode.HALF_UP);
        }

        Place operator() {
            return find(data.operators, departure.operator, "operator");
        }

        boolean sleeper() {
            return String.join("", data.layouts.get(departure.layout).lower).matches(".*[bv].*")
                    || !data.layouts.get(departure.layout).upper.isEmpty();
        }

        String busType() {
            return (departure.ac ? "A/C " : "Non A/C ") + (sleeper() ? "Sleeper" : "Seater");
        }

        /**
         * The seats of the layout, numbered in reading order, lower deck first.
         */
        Map<String, Seat> seats() {
            Layout layout = data.layouts.get(departure.layout);
            Map<String, Seat> seats = new LinkedHashMap<>();
            List<List<String>> decks = Arrays.asList(layout.lower, layout.upper);
            for (int deck = 0; deck < decks.size(); deck++) {
                for (int row = 0; row < decks.get(deck).size(); row++) {
                    String line = decks.get(deck).get(row);
                    for (int column = 0; column < line.length(); column++) {
                        char c = line.charAt(column);
                        if (c != '.') {
                            Seat seat = new Seat();
                            seat.id = String.valueOf(seats.size() + 1);
                            seat.row = row;
                            seat.column = column;
                            seat.deck = deck;
                            seat.type = c == 's' ? "s" : "b";
                            seat.direction = c == 'v' ? "V" : "H";
                            seat.female = layout.female.contains(seat.id);
                            seats.put(seat.id, seat);
                        }
                    }
                }
            }
            return seats;
        }

        /**
         * Seats booked, or held within the last HOLD, on this departure and day.
         */
        List<String> taken() {
            List<String> taken = new ArrayList<>();
            for (Ticket ticket : tickets.values()) {
                if (ticket.trip.id() == id() && (ticket.booked || ticket.heldAt.plus(HOLD).isAfter(LocalDateTime.now()))) {
                    for (Passenger passenger : ticket.passengers) {
                        if (!passenger.cancelled) {
                            taken.add(passenger.seat);
                        }
                    }
                }
            }
            return taken;
        }
    }

    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    // ---- HTTP

    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Object answer;
        int code = 200;
        try {
            if (path.length == 4 && path[1].equals("config") && path[2].equals("inittaconfiglive")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer = ok("Config loaded", "api_token", token);
            } else if (path.length >= 3 && path[1].equals("api")) {
                if (!tokens.contains(exchange.getRequestHeaders().getFirst("api_token"))) {
                    code = 401;
                    throw new Refused("Invalid api token");
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject json;
                try {
                    // Strict: a body that is not JSON is refused, as a real server would.
                    json = body.isEmpty() ? null : gson.getAdapter(JsonObject.class).fromJson(body);
                } catch (IOException malformed) {
                    code = 400;
                    throw new Refused("Malformed JSON: " + malformed.getMessage());
                }
                answer = api(path[2], Arrays.copyOfRange(path, 3, path.length), exchange.getRequestHeaders().getFirst("user_token"), json);
            } else {
                answer = null;
            }
        } catch (Refused refused) {
            answer = map("status", 0, "message", refused.getMessage());
        }
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    Object api(String call, String[] args, String userToken, JsonObject body) {
        String key = call + "/" + args.length;
        switch (key) {
            case "locations/0":
                List<Object> locations = new ArrayList<>();
                for (Place place : data.locations) {
                    locations.add(map("location_id", place.id, "location_name", place.name));
                }
                return ok("Locations", "locations", locations);
            case "schedule/3":
                return schedule(args, null);
            case "filteredschedule/3":
                return schedule(args, body == null ? new JsonObject() : body);
            case "filter/3":
                return filter(args);
            case "seats/1":
                return seats(trip(args[0], false), user(userToken));
            case "block/1":
                return block(trip(args[0], true), user(userToken), body);
            case "book/1":
                return book(args[0]);
            case "booked_tickets/0":
                return bookedTickets(user(userToken));
            case "GetTicketDetail/1":
                return ticketDetail(ticket(args[0]));
            case "canceldata/1":
                return cancelData(ticket(args[0]));
            case "cancel/1":
                return cancel(ticket(args[0]), body);
            case "transaction_detail/0":
                return transactions(user(userToken), body);
            case "sendSMS/1":
                return send("SMS", ticket(args[0]));
            case "sendEmail/1":
                return send("email", ticket(args[0]));
            case "newuser/0":
                return register(body);
            default:
                return null;
        }
    }

    // ---- the calls

    Object schedule(String[] args, JsonObject filter) {
        LocalDate day = travelDay(args[2]);
        List<Object> rows = new ArrayList<>();
        for (Trip trip : route(args[0], args[1], day)) {
            if (filter != null && !matches(trip, filter)) {
                continue;
            }
            Departure departure = trip.departure;
            String[] duration = departure.duration.split(":");
            LocalTime arrival = LocalTime.parse(departure.time, CLOCK).plusHours(Long.parseLong(duration[0])).plusMinutes(Long.parseLong(duration[1]));
            rows.add(map("srl_no", rows.size() + 1, "departureTime", departure.time, "arrivalTime", arrival.format(CLOCK),
                    "duration", departure.duration, "availableSeats", trip.seats().size() - trip.taken().size(),
                    "SourceId", Integer.parseInt(departure.origin), "DestinationId", Integer.parseInt(departure.destination),
                    "busType", trip.busType(), "doj", day.format(DAY), "routeId", Integer.parseInt(departure.origin + departure.destination),
                    "Id", trip.id(), "travels_id", departure.operator, "travels", trip.operator().name,
                    "commission", "0", "totalFare", departure.fare, "SeatLayoutId", trip.layoutId(), "DailyTripId", String.valueOf(trip.id())));
        }
        return ok(rows.size() + " buses found", "schedule", rows);
    }

    /**
     * "", "0" or an empty list narrows nothing. ac: "1" AC, "2" non-AC; sleeper: "1" seater,
     * "2" sleeper; timing: "1" morning, "2" afternoon, "3" evening, "4" night.
     */
    boolean matches(Trip trip, JsonObject filter) {
        Departure departure = trip.departure;
        int hour = LocalTime.parse(departure.time, CLOCK).getHour();
        String slot = hour >= 5 && hour < 12 ? "1" : hour >= 12 && hour < 17 ? "2" : hour >= 17 && hour < 21 ? "3" : "4";
        return narrowedTo(filter, "ac", departure.ac ? "1" : "2")
                && narrowedTo(filter, "sleeper", trip.sleeper() ? "2" : "1")
                && narrowedTo(filter, "timing", slot)
                && listed(filter, "operators", Collections.singletonList(departure.operator))
                && listed(filter, "boardings", ids(departure.boarding))
                && listed(filter, "droppings", ids(departure.dropping));
    }

    static boolean narrowedTo(JsonObject filter, String key, String value) {
        String wanted = filter.has(key) && !filter.get(key).isJsonNull() ? filter.get(key).getAsString() : "";
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }

    static boolean listed(JsonObject filter, String key, List<String> ids) {
        if (!filter.has(key) || !filter.get(key).isJsonArray() || filter.getAsJsonArray(key).size() == 0) {
            return true;
        }
        for (JsonElement id : filter.getAsJsonArray(key)) {
            if (ids.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    Object filter(String[] args) {
        Map<String, Object> operators = new LinkedHashMap<>(), boardings = new LinkedHashMap<>(), droppings = new LinkedHashMap<>();
        for (Trip trip : route(args[0], args[1], travelDay(args[2]))) {
            operators.put(trip.departure.operator, map("operator_id", trip.departure.operator, "operator_name", trip.operator().name));
            for (Place place : trip.departure.boarding) {
                boardings.put(place.id, map("bpId", place.id, "bpName", place.name));
            }
            for (Place place : trip.departure.dropping) {
                droppings.put(place.id, map("bpId", place.id, "bpName", place.name));
            }
        }
        return ok("Filters", "operators", operators.values(), "boarding_places", boardings.values(), "dropping_places", droppings.values());
    }

    Object seats(Trip trip, User user) {
        Map<String, Seat> seats = trip.seats();
        List<String> taken = trip.taken();
        BigDecimal total = trip.fare();
        BigDecimal fare = total.divide(new BigDecimal("1.05"), 2, RoundingMode.HALF_UP);
        int[][] ranges = new int[2][4];
        List<Object> seatList = new ArrayList<>();
        for (Seat seat : seats.values()) {
            int[] range = ranges[seat.deck];
            range[1] = Math.max(range[1], seat.row);
            range[3] = Math.max(range[3], seat.column);
            seatList.add(map("row", seat.row, "column", seat.column, "length", seat.type.equals("s") ? 1 : 2, "width", 1,
                    "zindex", seat.deck, "seat_name", seat.id, "seat_id", seat.id, "available", String.valueOf(!taken.contains(seat.id)),
                    "fare", money(fare), "gst", money(total.subtract(fare)), "total_fare", money(total), "commission", "0", "discount", "0",
                    "seat_type", seat.type, "seat_direction", seat.direction, "reserved_for", seat.female ? "F" : ""));
        }
        List<Object> boarding = new ArrayList<>(), dropping = new ArrayList<>(), policy = new ArrayList<>();
        for (Place place : trip.departure.boarding) {
            boarding.add(map("bpId", place.id, "bpName", place.name, "time", place.time, "boarding_point", place.name));
        }
        for (Place place : trip.departure.dropping) {
            dropping.add(map("bpId", place.id, "bpName", place.name, "time", place.time, "dropping_point", place.name));
        }
        for (Rule rule : data.policy) {
            policy.add(map("policyText", rule.text, "Deduction", rule.percent + "%"));
        }
        Layout layout = data.layouts.get(trip.departure.layout);
        return ok("Seats", "seat_layout_type", layout.upper.isEmpty() ? 1 : 2,
                "layout", map("no_of_layers", layout.upper.isEmpty() ? 1 : 2,
                        "lower_min_row", 0, "lower_max_row", ranges[0][1], "lower_min_column", 0, "lower_max_column", ranges[0][3],
                        "upper_min_row", 0, "upper_max_row", ranges[1][1], "upper_min_column", 0, "upper_max_column", ranges[1][3]),
                "seats", seatList, "boarding_places", boarding, "dropping_places", dropping, "cancellation_policy", policy,
                "account_details", map("user_balance", money(user.balance), "email", user.email, "mobile", user.mobile,
                        "max_seat_per_booking", String.valueOf(MAX_SEATS), "is_agent", "N", "user_type", user.id.isEmpty() ? "guest" : "user",
                        "dropping_point_mandatory", "Y", "id_proof_required", "N", "commission_label", ""));
    }

    Object block(Trip trip, User user, JsonObject body) {
        if (body == null || !String.valueOf(trip.layoutId()).equals(text(body, "seat_layout_id"))) {
            throw new Refused("The seat layout is not this bus's");
        }
        JsonArray chosen = body.has("seats") ? body.getAsJsonArray("seats") : new JsonArray();
        if (chosen.size() == 0 || chosen.size() > MAX_SEATS) {
            throw new Refused("Choose 1 to " + MAX_SEATS + " seats");
        }
        find(trip.departure.boarding, text(body, "board_id"), "boarding point");
        find(trip.departure.dropping, text(body, "drop_id"), "dropping point");
        Map<String, Seat> seats = trip.seats();
        List<String> taken = trip.taken();
        Ticket ticket = new Ticket();
        for (JsonElement element : chosen) {
            JsonObject chosenSeat = element.getAsJsonObject();
            Passenger passenger = new Passenger();
            passenger.seat = text(chosenSeat, "seat_id");
            passenger.name = text(chosenSeat, "name");
            passenger.gender = text(chosenSeat, "gender");
            passenger.primary = chosenSeat.has("is_primary") && chosenSeat.get("is_primary").getAsBoolean();
            Seat seat = seats.get(passenger.seat);
            if (seat == null) {
                throw new Refused("No seat " + passenger.seat + " on this bus");
            }
            if (taken.contains(passenger.seat)) {
                throw new Refused("Seat " + passenger.seat + " is already booked");
            }
            if (passenger.name.isEmpty()) {
                throw new Refused("Seat " + passenger.seat + " has no passenger");
            }
            if (seat.female && !passenger.gender.equals("0")) {
                throw new Refused("Seat " + passenger.seat + " is reserved for women");
            }
            taken.add(passenger.seat);
            ticket.passengers.add(passenger);
        }
        ticket.pnr = "BB" + nextPnr;
        ticket.operatorPnr = trip.operator().code + "-" + trip.day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + nextPnr++;
        ticket.user = user.id;
        ticket.trip = trip;
        ticket.boardId = text(body, "board_id");
        ticket.dropId = text(body, "drop_id");
        ticket.mobile = text(body, "mobile");
        ticket.email = text(body, "email");
        ticket.heldAt = LocalDateTime.now();
        tickets.put(ticket.pnr, ticket);
        BigDecimal amount = trip.fare().multiply(BigDecimal.valueOf(ticket.passengers.size()));
        return ok("Seats held for " + HOLD.toMinutes() + " minutes", "block_ticket", map("pnr_number", ticket.pnr,
                "operator_pnr", ticket.operatorPnr, "ticket_amount", money(amount), "gst_amount", money(gst(amount)),
                "account_balance", money(user.balance), "balance_to_pay", money(amount.subtract(user.balance).max(BigDecimal.ZERO))));
    }

    Object book(String pnr) {
        Ticket ticket = tickets.get(pnr);
        if (ticket == null || ticket.booked || ticket.heldAt.plus(HOLD).isBefore(LocalDateTime.now())) {
            throw new Refused("No seats are held under PNR " + pnr);
        }
        User user = users.get(ticket.user);
        BigDecimal amount = ticket.trip.fare().multiply(BigDecimal.valueOf(ticket.passengers.size()));
        if (user.balance.compareTo(amount) < 0) {
            throw new Refused("Insufficient wallet balance: Rs." + money(user.balance) + " for a ticket of Rs." + money(amount));
        }
        move(user, "Ticket booked, PNR " + pnr, amount.negate());
        ticket.booked = true;
        return ok("Ticket booked", "booked_ticket", map("operator_pnr", ticket.operatorPnr, "pnr_number", ticket.pnr,
                "ticket_amount", money(amount), "gst_amount", money(gst(amount))));
    }

    Object bookedTickets(User user) {
        List<Object> rows = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            if (ticket.booked && ticket.user.equals(user.id)) {
                Trip trip = ticket.trip;
                rows.add(0, map("pnr", ticket.pnr, "doj", trip.day.format(DAY),
                        "booked_service", place(trip.departure.origin) + " - " + place(trip.departure.destination),
                        "bustype", trip.busType(), "operatorname", trip.operator().name,
                        "total_fare", money(trip.fare().multiply(BigDecimal.valueOf(ticket.passengers.size()))),
                        "view_status", active(ticket).isEmpty() ? "N" : "Y"));
            }
        }
        return ok(rows.size() + " tickets", "ticket_detail", rows);
    }

    Object ticketDetail(Ticket ticket) {
        Trip trip = ticket.trip;
        Passenger primary = ticket.passengers.get(0);
        for (Passenger passenger : ticket.passengers) {
            if (passenger.primary) {
                primary = passenger;
            }
        }
        return ok("Ticket", "ticket_detail", map("pnr", ticket.pnr, "operator_pnr", ticket.operatorPnr, "doj", trip.day.format(DAY),
                "source", place(trip.departure.origin), "destination", place(trip.departure.destination),
                "boarding_point", find(trip.departure.boarding, ticket.boardId, "boarding point").name,
                "operator_name", trip.operator().name, "passenger_name", primary.name, "mobile", ticket.mobile, "email", ticket.email));
    }

    Object cancelData(Ticket ticket) {
        Trip trip = ticket.trip;
        int percent = chargePercent(trip);
        List<Object> seats = new ArrayList<>();
        BigDecimal charges = BigDecimal.ZERO;
        for (Passenger passenger : active(ticket)) {
            BigDecimal charge = charge(trip, percent);
            charges = charges.add(charge);
            seats.add(map("srl_no", seats.size() + 1, "SeatNo", passenger.seat, "Fare", money(trip.fare()), "Name", passenger.name,
                    "Gender", passenger.gender, "cancellation_charges", money(charge), "cancellation_percentage", String.valueOf(percent)));
        }
        if (seats.isEmpty()) {
            throw new Refused("Every seat of PNR " + ticket.pnr + " is cancelled");
        }
        BigDecimal total = trip.fare().multiply(BigDecimal.valueOf(seats.size()));
        Place boarding = find(trip.departure.boarding, ticket.boardId, "boarding point");
        return ok("Cancellation details", "cancel_ticket_detail", map("operator_name", trip.operator().name, "pnr", ticket.pnr,
                "operator_pnr", ticket.operatorPnr, "doj", trip.day.format(DAY), "boarding_point", boarding.name,
                "boarding_time", boarding.time, "source", place(trip.departure.origin), "destination", place(trip.departure.destination),
                "email", ticket.email, "total_seat", seats.size(), "allow_partial_cancellation", "Y",
                "total_cancellation_charges", money(charges), "total_refund_amount", money(total.subtract(charges)),
                "other_charges", "0.00", "pg_charges", "0.00", "total_discount_amount", "0.00", "total_amount", money(total)),
                "cancel_ticket_seat_detail", seats);
    }

    Object cancel(Ticket ticket, JsonObject body) {
        JsonArray numbers = body != null && body.has("seatsToCancel") && body.get("seatsToCancel").isJsonArray()
                ? body.getAsJsonArray("seatsToCancel") : new JsonArray();
        if (numbers.size() == 0) {
            throw new Refused("Choose a seat to cancel");
        }
        int percent = chargePercent(ticket.trip);
        List<Passenger> cancelled = new ArrayList<>();
        for (JsonElement number : numbers) {
            if (!number.isJsonPrimitive() || !number.getAsJsonPrimitive().isString()) {
                throw new Refused("Seat numbers to cancel are strings");
            }
            Passenger found = null;
            for (Passenger passenger : active(ticket)) {
                if (passenger.seat.equals(number.getAsString()) && !cancelled.contains(passenger)) {
                    found = passenger;
                }
            }
            if (found == null) {
                throw new Refused("Seat " + number.getAsString() + " is not booked on PNR " + ticket.pnr);
            }
            cancelled.add(found);
        }
        List<String> seatNumbers = new ArrayList<>();
        for (Passenger passenger : cancelled) {
            passenger.cancelled = true;
            seatNumbers.add(passenger.seat);
        }
        BigDecimal refund = ticket.trip.fare().subtract(charge(ticket.trip, percent)).multiply(BigDecimal.valueOf(cancelled.size()));
        move(users.get(ticket.user), "Refund for PNR " + ticket.pnr + ", seats " + String.join(",", seatNumbers), refund);
        return ok("Seats " + String.join(",", seatNumbers) + " cancelled; Rs." + money(refund) + " refunded to the wallet");
    }

    Object transactions(User user, JsonObject body) {
        LocalDate from = body == null ? null : day(text(body, "from_date"));
        LocalDate to = body == null ? null : day(text(body, "to_date"));
        List<Object> rows = new ArrayList<>();
        for (Movement movement : user.movements) {
            LocalDate on = movement.at.toLocalDate();
            if ((from == null || !on.isBefore(from)) && (to == null || !on.isAfter(to))) {
                rows.add(0, map("tran_particular", movement.particular, "tran_amount", money(movement.amount),
                        "tran_date", movement.at.format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.US))));
            }
        }
        return ok(rows.size() + " transactions", "wallet_balance", money(user.balance), "tran_detail", rows);
    }

    Object send(String how, Ticket ticket) {
        Trip trip = ticket.trip;
        List<String> seats = new ArrayList<>();
        for (Passenger passenger : active(ticket)) {
            seats.add(passenger.seat);
        }
        String to = how.equals("SMS") ? ticket.mobile : ticket.email;
        String text = "to " + to + ": PNR " + ticket.pnr + " (" + ticket.operatorPnr + "), " + place(trip.departure.origin) + " to "
                + place(trip.departure.destination) + " on " + trip.day.format(DAY) + " " + trip.departure.time + ", "
                + trip.operator().name + ", seats " + String.join(",", seats) + System.lineSeparator();
        Path file = outbox.resolve(how.equals("SMS") ? "sms.log" : "email.log");
        try {
            Files.createDirectories(outbox);
            Files.write(file, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Refused("The " + how + " could not be written: " + e.getMessage());
        }
        return ok("Ticket sent by " + how + " to " + to + " (written to " + file + ")");
    }

    Object register(JsonObject body) {
        String name = body == null ? "" : text(body, "UserName");
        String mobile = body == null ? "" : text(body, "Mobile");
        String email = body == null ? "" : text(body, "Email");
        if (name.isEmpty() || mobile.isEmpty() || email.isEmpty()) {
            throw new Refused("Name, mobile and email are needed");
        }
        for (User user : users.values()) {
            if (user.mobile.equals(mobile) || user.email.equalsIgnoreCase(email)) {
                throw new Refused("This mobile number or email is already registered");
            }
        }
        User user = addUser("U" + nextUser++, name, mobile, email);
        return ok("Registered successfully", "user_detail", map("user_id", user.id, "user_name", user.name, "mobile", user.mobile, "email", user.email));
    }

    // ---- helpers

    User addUser(String id, String name, String mobile, String email) {
        User user = new User();
        user.id = id;
        user.name = name;
        user.mobile = mobile;
        user.email = email;
        user.balance = BigDecimal.ZERO;
        move(user, "Opening balance", new BigDecimal(data.starting_balance));
        users.put(id, user);
        return user;
    }

    static void move(User user, String particular, BigDecimal amount) {
        Movement movement = new Movement();
        movement.at = LocalDateTime.now();
        movement.particular = particular;
        movement.amount = amount;
        user.movements.add(movement);
        user.balance = user.balance.add(amount);
    }

    User user(String token) {
        User user = users.get(token == null ? "" : token);
        if (user == null) {
            throw new Refused("Unknown user");
        }
        return user;
    }

    Ticket ticket(String pnr) {
        Ticket ticket = tickets.get(pnr);
        if (ticket == null || !ticket.booked) {
            throw new Refused("No ticket with PNR " + pnr);
        }
        return ticket;
    }

    Trip trip(String id, boolean byId) {
        try {
            long value = Long.parseLong(id);
            return byId ? new Trip((int) (value % 100), LocalDate.ofEpochDay(value / 100))
                    : new Trip((int) (value / 100000), LocalDate.ofEpochDay(value % 100000));
        } catch (NumberFormatException e) {
            throw new Refused("Unknown bus");
        }
    }

    List<Trip> route(String origin, String destination, LocalDate day) {
        List<Trip> trips = new ArrayList<>();
        for (int number = 0; number < data.departures.size(); number++) {
            Departure departure = data.departures.get(number);
            if (departure.origin.equals(origin) && departure.destination.equals(destination)) {
                trips.add(new Trip(number, day));
            }
        }
        if (trips.isEmpty()) {
            throw new Refused("No buses run between these places");
        }
        return trips;
    }

    /**
     * A dd-MM-yyyy date, or null for an empty one.
     */
    static LocalDate day(String text) {
        if (text.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            throw new Refused("Invalid date " + text);
        }
    }

    static LocalDate travelDay(String text) {
        LocalDate day = day(text);
        if (day == null || day.isBefore(LocalDate.now())) {
            throw new Refused("Choose a travel date from today on");
        }
        return day;
    }

    int chargePercent(Trip trip) {
        long hours = Duration.between(LocalDateTime.now(), trip.departsAt()).toHours();
        if (LocalDateTime.now().isAfter(trip.departsAt())) {
            throw new Refused("The bus has already left");
        }
        for (Rule rule : data.policy) {
            if (hours >= rule.hours) {
                return rule.percent;
            }
        }
        return 100;
    }

    static BigDecimal charge(Trip trip, int percent) {
        return trip.fare().multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    static BigDecimal gst(BigDecimal amount) {
        return amount.subtract(amount.divide(new BigDecimal("1.05"), 2, RoundingMode.HALF_UP));
    }

    static List<Passenger> active(Ticket ticket) {
        List<Passenger> active = new ArrayList<>();
        for (Passenger passenger : ticket.passengers) {
            if (!passenger.cancelled) {
                active.add(passenger);
            }
        }
        return active;
    }

    String place(String id) {
        return find(data.locations, id, "place").name;
    }

    static Place find(List<Place> places, String id, String what) {
        for (Place place : places) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        throw new Refused("Unknown " + what + " " + id);
    }

    static List<String> ids(List<Place> places) {
        List<String> ids = new ArrayList<>();
        for (Place place : places) {
            ids.add(place.id);
        }
        return ids;
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String message, Object... keysAndValues) {
        Map<String, Object> map = map("status", 1, "message", message);
        map.putAll(map(keysAndValues));
        return map;
    }
}
